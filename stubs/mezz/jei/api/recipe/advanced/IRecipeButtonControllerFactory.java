// Stand-in for JEI 15 (1.20.1): IRecipeButtonControllerFactory, which makes a button for each recipe layout.
package mezz.jei.api.recipe.advanced;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.buttons.IIconButtonController;

public interface IRecipeButtonControllerFactory {
    <T> IIconButtonController createButtonController(IRecipeLayoutDrawable<T> recipeLayout);
}
