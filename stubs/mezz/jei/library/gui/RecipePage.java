// Stand-in for JEI 15 (1.20.1): a page of the recipes screen: a recipe's layout with its slots, and the buttons that
// the registered factories make for it. A press reaches a button only while it is visible and active.
package mezz.jei.library.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.buttons.IButtonState;
import mezz.jei.api.gui.buttons.IIconButtonController;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.advanced.IRecipeButtonControllerFactory;

import net.minecraft.world.item.ItemStack;

public class RecipePage {
    private final List<IIconButtonController> controllers = new ArrayList<>();
    private final List<Button> buttons = new ArrayList<>();

    public RecipePage(List<Slot> slots, List<IRecipeButtonControllerFactory> factories) {
        IRecipeSlotsView view = role -> slots.stream().filter(slot -> slot.getRole() == role).map(slot -> (IRecipeSlotView) slot).toList();
        IRecipeLayoutDrawable<Object> layout = () -> view;
        for (IRecipeButtonControllerFactory factory : factories) {
            IIconButtonController controller = factory.createButtonController(layout);
            Button button = new Button();
            controller.initState(button);
            controllers.add(controller);
            buttons.add(button);
        }
    }

    public List<Button> buttons() {
        return buttons;
    }

    /** A click on a button; a simulated one only asks whether the button would take it. */
    public boolean press(int index, boolean simulate) {
        Button button = buttons.get(index);
        IJeiUserInput input = () -> simulate;
        return button.visible && button.active && controllers.get(index).onPress(input);
    }

    /** A slot with the stacks it may show, and the one it shows now. */
    public record Slot(RecipeIngredientRole getRole, List<ItemStack> stacks, int displayed) implements IRecipeSlotView {
        @Override
        public Stream<ItemStack> getItemStacks() {
            return stacks.stream();
        }

        @Override
        public Optional<ItemStack> getDisplayedItemStack() {
            return displayed < 0 ? Optional.empty() : Optional.of(stacks.get(displayed));
        }
    }

    public static class Button implements IButtonState {
        public IDrawable icon;
        public boolean active;
        public boolean visible;

        @Override
        public void setIcon(IDrawable icon) {
            this.icon = icon;
        }

        @Override
        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
