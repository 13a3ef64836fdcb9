// Stand-in for JEI 15 (1.20.1): IJeiRuntime, JEI while it runs.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IRecipesGui getRecipesGui();

    IIngredientListOverlay getIngredientListOverlay();
}
