// Stand-in for Ars Nouveau 1.20.1: the part that the apparatus and the imbuement chamber share: one slot and the
// arcane pedestals within range.
package com.hollingsworth.arsnouveau.common.block.tile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class ArsCraftingTile extends BlockEntity implements Container {
    public static final int RANGE = 3;
    public static final int CRAFT_TICKS = 40;

    protected ItemStack stack = ItemStack.f_41583_;
    protected int progress;

    protected ArsCraftingTile(BlockPos pos) {
        super(pos);
    }

    protected List<BlockPos> pedestals() {
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(m_58899_().m_7918_(-RANGE, -RANGE, -RANGE), m_58899_().m_7918_(RANGE, RANGE, RANGE))) {
            if (level.m_7702_(pos) instanceof ArcanePedestalTile) {
                found.add(pos);
            }
        }
        return found;
    }

    protected List<ItemStack> pedestalItems(List<BlockPos> positions) {
        return positions.stream().map(pos -> ((ArcanePedestalTile) level.m_7702_(pos)).getStack()).filter(s -> !s.m_41619_()).toList();
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.stack = stack;
        this.progress = 0;
    }
}
