// Stand-in for JEI 15 (1.20.1): IIngredientListOverlay, JEI's ingredient list beside a screen.
package mezz.jei.api.runtime;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientListOverlay {
    /** Null when no ingredient of that type is under the mouse. */
    <T> T getIngredientUnderMouse(IIngredientType<T> type);
}
