// Stand-in for JEI 15 (1.20.1): IRecipesGui, JEI's recipes screen.
package mezz.jei.api.runtime;

import java.util.Optional;

import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.client.gui.screens.Screen;

public interface IRecipesGui {
    /** The screen that the recipes screen was opened from; empty while it is closed. */
    Optional<Screen> getParentScreen();

    <T> Optional<T> getIngredientUnderMouse(IIngredientType<T> type);
}
