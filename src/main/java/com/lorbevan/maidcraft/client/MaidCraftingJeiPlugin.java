/*
 * JEI plugin that turns an item shown in JEI into a craft request sent to the server as a
 * RequestMaidCraftingPacket. It adds a button with a gohei icon to recipe layouts, which sends the
 * layout's first output, and it provides requestCraftForItemUnderMouse for the key binding, which
 * reads the item under the cursor. Both paths rely on the static runtime field, which JEI's
 * lifecycle callbacks set and clear. No button factory is registered if the gohei item is missing
 * from the registry.
 */
package com.lorbevan.maidcraft.client;

import com.mojang.logging.LogUtils;
import com.lorbevan.maidcraft.TouhouMaidCraft;
import com.lorbevan.maidcraft.network.ModMessages;
import com.lorbevan.maidcraft.network.RequestMaidCraftingPacket;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.buttons.IButtonState;
import mezz.jei.api.gui.buttons.IIconButtonController;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.advanced.IRecipeButtonControllerFactory;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@JeiPlugin
public final class MaidCraftingJeiPlugin implements IModPlugin {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Used only for the button icon; if no item has this id, no button is added.
     */
    private static final ResourceLocation GOHEI_ID = new ResourceLocation("touhou_little_maid", "hakurei_gohei");
    /**
     * Static so that the key handler can reach JEI without a plugin instance. It is null before
     * the runtime becomes available and after it goes away, which requestCraftForItemUnderMouse
     * checks.
     */
    private static IJeiRuntime runtime;

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation(TouhouMaidCraft.MODID, "jei_plugin");
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
    }

    @Override
    public void onRuntimeUnavailable() {
        runtime = null;
    }

    @Override
    public void registerAdvanced(IAdvancedRegistration registration) {
        Item gohei = ForgeRegistries.ITEMS.getValue(GOHEI_ID);
        if (gohei == null) {
            return;
        }

        IDrawable icon = registration.getJeiHelpers().getGuiHelper().createDrawableItemStack(new ItemStack(gohei));
        registration.addRecipeButtonFactory(new IRecipeButtonControllerFactory() {
            @Override
            public <T> IIconButtonController createButtonController(IRecipeLayoutDrawable<T> recipeLayout) {
                return new IIconButtonController() {
                    // Evaluated again on every state call, so the button follows whatever the
                    // layout currently has as output.
                    private boolean hasOutput() {
                        return getRecipeOutput(recipeLayout).isPresent();
                    }

                    @Override
                    public void initState(IButtonState state) {
                        state.setIcon(icon);
                        state.setActive(hasOutput());
                        // With no output, the button is hidden as well as disabled.
                        state.setVisible(hasOutput());
                    }

                    @Override
                    public void updateState(IButtonState state) {
                        state.setActive(hasOutput());
                        state.setVisible(hasOutput());
                    }

                    @Override
                    public boolean onPress(IJeiUserInput input) {
                        // A simulated press only checks whether the press would be handled, so
                        // nothing is sent. Returning true in both cases claims the press for this
                        // button.
                        if (!input.isSimulate()) {
                            getRecipeOutput(recipeLayout).ifPresent(output -> {
                                LOGGER.info(
                                        "[MaidCrafting] Sending craft request: {} x{} tag={}",
                                        output.m_41720_(),
                                        output.m_41613_(),
                                        output.m_41783_());
                                // Only the first stack that getRecipeOutput finds is sent, even
                                // when a recipe has several outputs.
                                ModMessages.CHANNEL.sendToServer(new RequestMaidCraftingPacket(output));
                            });
                        }
                        return true;
                    }

                    @Override
                    public void getTooltips(ITooltipBuilder tooltip) {
                        tooltip.add(Component.m_237115_("jei.touhou_maid_craft.request_craft"));
                    }
                };
            }
        });
    }

    public static void requestCraftForItemUnderMouse() {
        if (runtime == null) {
            return;
        }

        ItemStack ingredient = null;
        // The recipes screen is checked first, and only while it is open, so its item under the
        // mouse takes priority over the ingredient list overlay.
        if (runtime.getRecipesGui().getParentScreen().isPresent()) {
            ingredient = runtime.getRecipesGui().getIngredientUnderMouse(VanillaTypes.ITEM_STACK).orElse(null);
        }
        // Falls back to the ingredient list overlay when the recipes screen is closed, returns
        // nothing, or returns a stack for which m_41619_ is true.
        if (ingredient == null || ingredient.m_41619_()) {
            ingredient = runtime.getIngredientListOverlay().getIngredientUnderMouse(VanillaTypes.ITEM_STACK);
        }

        if (ingredient != null && !ingredient.m_41619_()) {
            LOGGER.info(
                    "[MaidCrafting] Sending craft request: {} x{} tag={}",
                    ingredient.m_41720_(),
                    ingredient.m_41613_(),
                    ingredient.m_41783_());
            ModMessages.CHANNEL.sendToServer(new RequestMaidCraftingPacket(ingredient));
        } else {
            // This is only logged, so a press with nothing under the cursor has no effect that the
            // player can see.
            LOGGER.info("[MaidCrafting] Request key pressed but nothing is under the mouse");
        }
    }

    /**
     * Prefers the stack that an output slot currently displays, which can change as JEI cycles
     * through alternatives, and skips stacks for which m_41619_ is true.
     */
    private static Optional<ItemStack> getRecipeOutput(IRecipeLayoutDrawable<?> layout) {
        List<IRecipeSlotView> outputs = layout.getRecipeSlotsView().getSlotViews(RecipeIngredientRole.OUTPUT);
        Optional<ItemStack> displayed = outputs.stream()
                .flatMap(output -> output.getDisplayedItemStack().stream())
                .filter(stack -> !stack.m_41619_())
                .findFirst();
        if (displayed.isPresent()) {
            return displayed;
        }
        // Used only when no slot displays a usable stack: it takes the first usable stack from
        // each slot's full list, in slot order.
        return outputs.stream()
                .flatMap(IRecipeSlotView::getItemStacks)
                .filter(stack -> !stack.m_41619_())
                .findFirst();
    }
}
