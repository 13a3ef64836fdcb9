// Stand-in for JEI 15 (1.20.1): JEI's runtime, with its ingredient list (and what the mouse is over) and its recipes
// screen, which stays closed here.
package mezz.jei.library.runtime;

import java.util.Optional;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IIngredientListOverlay;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;

import net.minecraft.client.gui.screens.Screen;

public class JeiRuntime implements IJeiRuntime {
    private Object underMouse;

    /** The mouse moves over an ingredient of the list, or off the list with null. */
    public void setIngredientUnderMouse(Object ingredient) {
        underMouse = ingredient;
    }

    @Override
    public IRecipesGui getRecipesGui() {
        return new IRecipesGui() {
            @Override
            public Optional<Screen> getParentScreen() {
                return Optional.empty();
            }

            @Override
            public <T> Optional<T> getIngredientUnderMouse(IIngredientType<T> type) {
                return Optional.empty();
            }
        };
    }

    @Override
    public IIngredientListOverlay getIngredientListOverlay() {
        return new IIngredientListOverlay() {
            @Override
            public <T> T getIngredientUnderMouse(IIngredientType<T> type) {
                return type.getIngredientClass().isInstance(underMouse) ? type.getIngredientClass().cast(underMouse) : null;
            }
        };
    }
}
