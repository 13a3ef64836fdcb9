// Stand-in for Ars Nouveau 1.20.1: ImbuementTile. While slot 0 and the pedestal items make a recipe, after CRAFT_TICKS
// slot 0 becomes the output; the pedestal items stay.
package com.hollingsworth.arsnouveau.common.block.tile;

import com.hollingsworth.arsnouveau.api.imbuement_chamber.IImbuementRecipe;
import com.hollingsworth.arsnouveau.api.registry.ImbuementRecipeRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class ImbuementTile extends ArsCraftingTile {
    public ImbuementTile(BlockPos pos) {
        super(pos);
    }

    public List<BlockPos> getNearbyPedestals() {
        return pedestals();
    }

    public IImbuementRecipe getRecipeNow() {
        List<ItemStack> items = pedestalItems(getNearbyPedestals());
        return ImbuementRecipeRegistry.INSTANCE.getRecipes().stream()
                .filter(recipe -> recipe.isMatch(stack, items)).findFirst().orElse(null);
    }

    @Override
    public void tick() {
        IImbuementRecipe recipe = stack.m_41619_() ? null : getRecipeNow();
        if (recipe == null) {
            progress = 0;
        } else if (++progress >= CRAFT_TICKS) {
            m_6836_(0, recipe.getResult());
        }
    }
}
