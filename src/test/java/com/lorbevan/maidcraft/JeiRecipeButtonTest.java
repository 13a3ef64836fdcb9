/*
 * Covers the JEI recipe-page button and the request key, both of which hand a wanted item to the
 * maid. page builds a RecipePage with one slot of the given role and stacks, and its buttons come
 * from the factories registered in JEI_REGISTRATION. Pressing a button with simulate false starts
 * a plan that run then completes. Simulated presses, and a key press over nothing, must leave no
 * plan and no message.
 */
package com.lorbevan.maidcraft;

import static com.lorbevan.maidcraft.CraftingTableJobTest.gameWith;
import static com.lorbevan.maidcraft.CraftingTableJobTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorbevan.maidcraft.example.MaidCraftExample;

import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.gui.RecipePage;
import mezz.jei.library.load.AdvancedRegistration;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class JeiRecipeButtonTest {
    private static RecipePage page(RecipeIngredientRole role, int displayed, String... items) {
        List<ItemStack> stacks = List.of(items).stream().map(MaidCraftExample::stack).toList();
        // displayed picks the shown stack by its index among stacks: 1 with hopper, chest means
        // the chest.
        return new RecipePage(List.of(new RecipePage.Slot(role, stacks, displayed)), MaidCraftExample.JEI_REGISTRATION.getButtonFactories());
    }

    @Test
    void recipeButtonRequestsThePagesOutput() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        game.pressRecipeButton(MaidCraftExample.stack("minecraft:chest"));
        run(game);
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
    }

    @Test
    void buttonShowsTheGoheiOnlyWhereThereIsAnOutputAndSimulatedPressesSendNothing() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        RecipePage.Button button = page(RecipeIngredientRole.OUTPUT, 0, "minecraft:chest").buttons().get(0);
        assertTrue(button.visible && button.active);
        assertEquals(MaidCraftExample.item("touhou_little_maid:hakurei_gohei"),
                ((AdvancedRegistration.DrawableItemStack) button.icon).stack().m_41720_());
        // An input slot gets a button as well, but it stays hidden.
        assertFalse(page(RecipeIngredientRole.INPUT, 0, "minecraft:oak_planks").buttons().get(0).visible);

        // A simulated press only reports true; game.plan() staying null shows that nothing was
        // sent.
        assertTrue(page(RecipeIngredientRole.OUTPUT, 0, "minecraft:chest").press(0, true));
        assertNull(game.plan());
    }

    @Test
    void displayedOutputIsPreferredToTheSlotsOtherStacks() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        // Index 1 is the chest, so the chest is crafted from the 8 planks rather than the hopper
        // listed first.
        page(RecipeIngredientRole.OUTPUT, 1, "minecraft:hopper", "minecraft:chest").press(0, false);
        run(game);
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
    }

    @Test
    void requestKeyWithNothingUnderTheMouseSendsNothing() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        game.pressRequestKey(null);
        assertNull(game.plan());
        // No plan and no chat message: a null stack is dropped silently.
        assertTrue(game.player.messages().isEmpty());
    }
}
