// Stand-in for Ars Nouveau 1.20.1: IImbuementRecipe, a recipe of the imbuement chamber.
package com.hollingsworth.arsnouveau.api.imbuement_chamber;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IImbuementRecipe {
    boolean isMatch(ItemStack input, List<ItemStack> pedestalItems);

    ItemStack getResult();
}
