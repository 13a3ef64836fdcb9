// Stand-in for Ars Nouveau 1.20.1: EnchantingApparatusTile. A reagent set in slot 0 that, with the pedestal items, makes
// a recipe starts the craft; after CRAFT_TICKS the pedestal items are used up and slot 0 holds the result.
package com.hollingsworth.arsnouveau.common.block.tile;

import com.hollingsworth.arsnouveau.api.ArsNouveauAPI;
import com.hollingsworth.arsnouveau.api.enchanting_apparatus.IEnchantingRecipe;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EnchantingApparatusTile extends ArsCraftingTile {
    public boolean isCrafting;

    public EnchantingApparatusTile(BlockPos pos) {
        super(pos);
    }

    public List<BlockPos> pedestalList() {
        return pedestals();
    }

    private IEnchantingRecipe recipeFor(ItemStack reagent) {
        List<ItemStack> items = pedestalItems(pedestalList());
        return ArsNouveauAPI.getInstance().getEnchantingApparatusRecipes(level).stream()
                .filter(recipe -> recipe.isMatch(items, reagent)).findFirst().orElse(null);
    }

    public boolean craftingPossible(ItemStack reagent, Player player) {
        return recipeFor(reagent) != null;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        super.m_6836_(slot, stack);
        isCrafting = !stack.m_41619_() && recipeFor(stack) != null;
    }

    @Override
    public void tick() {
        if (!isCrafting || ++progress < CRAFT_TICKS) {
            return;
        }
        IEnchantingRecipe recipe = recipeFor(stack);
        isCrafting = false;
        if (recipe != null) {
            pedestalList().forEach(pos -> ((ArcanePedestalTile) level.m_7702_(pos)).setStack(ItemStack.f_41583_));
            stack = recipe.m_8043_(level.m_9598_()).m_41777_();
        }
    }
}
