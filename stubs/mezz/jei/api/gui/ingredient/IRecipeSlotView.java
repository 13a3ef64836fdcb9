// Stand-in for JEI 15 (1.20.1): IRecipeSlotView, a slot of a shown recipe.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;
import java.util.stream.Stream;

import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    RecipeIngredientRole getRole();

    /** Every stack that the slot may show. */
    Stream<ItemStack> getItemStacks();

    /** The stack that the slot shows now. */
    Optional<ItemStack> getDisplayedItemStack();
}
