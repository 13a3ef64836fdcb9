// Stand-in for JEI 15 (1.20.1): IIngredientType, a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
