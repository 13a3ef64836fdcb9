// Stand-in for Ars Nouveau 1.20.1: ArcanePedestalTile, a pedestal that holds one stack.
package com.hollingsworth.arsnouveau.common.block.tile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ArcanePedestalTile extends BlockEntity {
    private ItemStack stack = ItemStack.f_41583_;

    public ArcanePedestalTile(BlockPos pos) {
        super(pos);
    }

    public ItemStack getStack() {
        return stack;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }
}
