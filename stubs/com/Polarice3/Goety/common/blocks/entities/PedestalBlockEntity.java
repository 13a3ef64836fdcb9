// Stand-in for Goety 1.20.1: PedestalBlockEntity, a pedestal that holds one item for a ritual.
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class PedestalBlockEntity extends BlockEntity {
    protected final ItemStackHandler itemStackHandler = new ItemStackHandler(1);

    public PedestalBlockEntity(BlockPos pos) {
        super(pos);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return capability == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of((T) itemStackHandler) : super.getCapability(capability);
    }
}
