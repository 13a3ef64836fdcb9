// Stand-in for Ars Nouveau 1.20.1: IEnchantingRecipe, a recipe of the enchanting apparatus.
package com.hollingsworth.arsnouveau.api.enchanting_apparatus;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public interface IEnchantingRecipe extends Recipe<Container> {
    boolean isMatch(List<ItemStack> pedestalItems, ItemStack reagent);
}
