// Stand-in for JEI 15 (1.20.1): IRecipeLayoutDrawable, a recipe as JEI lays it out on a page.
package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

public interface IRecipeLayoutDrawable<R> {
    IRecipeSlotsView getRecipeSlotsView();
}
