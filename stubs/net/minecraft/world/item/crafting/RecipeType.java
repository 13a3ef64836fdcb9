// Stand-in for Minecraft 1.20.1: RecipeType, the kind of a recipe.
package net.minecraft.world.item.crafting;

public record RecipeType<T extends Recipe<?>>(String name) {
    /** CRAFTING */
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>("crafting");
}
