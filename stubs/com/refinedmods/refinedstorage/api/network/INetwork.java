// Stand-in for Refined Storage 1.20.1: INetwork, a storage network and its controller.
package com.refinedmods.refinedstorage.api.network;

import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.util.Action;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface INetwork {
    BlockPos getPosition();

    Level getLevel();

    IStorageCache<ItemStack> getItemStorageCache();

    INetworkNodeGraph getNodeGraph();

    /** Returns what does not fit. */
    ItemStack insertItem(ItemStack stack, int size, Action action);

    ItemStack extractItem(ItemStack stack, int size, Action action);

    void markDirty();
}
