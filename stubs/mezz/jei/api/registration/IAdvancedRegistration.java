// Stand-in for JEI 15 (1.20.1): IAdvancedRegistration.
package mezz.jei.api.registration;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.advanced.IRecipeButtonControllerFactory;

public interface IAdvancedRegistration {
    IJeiHelpers getJeiHelpers();

    void addRecipeButtonFactory(IRecipeButtonControllerFactory factory);
}
