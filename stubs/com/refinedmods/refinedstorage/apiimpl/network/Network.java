// Stand-in for Refined Storage 1.20.1: a network, its controller's position, its nodes and its storages.
// insertItem fills the storages in order and gives back what does not fit; extractItem takes from them.
package com.refinedmods.refinedstorage.apiimpl.network;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.INetworkNodeGraph;
import com.refinedmods.refinedstorage.api.network.INetworkNodeGraphEntry;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;
import com.refinedmods.refinedstorage.api.storage.IStorage;
import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.storage.cache.InvalidateCause;
import com.refinedmods.refinedstorage.api.util.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Network implements INetwork {
    private final BlockPos position;
    private final Level level;
    private final List<IStorage<ItemStack>> storages = new ArrayList<>();
    private final List<INetworkNode> nodes = new ArrayList<>();
    private final StorageCache cache = new StorageCache();

    public Network(BlockPos position, Level level) {
        this.position = position;
        this.level = level;
    }

    public void addStorage(IStorage<ItemStack> storage) {
        storages.add(storage);
        cache.invalidate(InvalidateCause.DEVICE_CONFIGURATION_CHANGED);
    }

    public void addNode(INetworkNode node) {
        nodes.add(node);
    }

    @Override
    public BlockPos getPosition() {
        return position;
    }

    @Override
    public Level getLevel() {
        return level;
    }

    @Override
    public IStorageCache<ItemStack> getItemStorageCache() {
        return cache;
    }

    @Override
    public INetworkNodeGraph getNodeGraph() {
        // Lists the added nodes as they are here; Refined Storage builds its graph from the nodes
        // reachable from the controller.
        return () -> nodes.stream().map(node -> (INetworkNodeGraphEntry) () -> node).toList();
    }

    @Override
    public ItemStack insertItem(ItemStack stack, int size, Action action) {
        ItemStack remainder = stack.m_255036_(size);
        for (IStorage<ItemStack> storage : cache.getStorages()) {
            if (remainder.m_41619_()) {
                break;
            }
            remainder = storage.insert(remainder, remainder.m_41613_(), action);
        }
        return remainder;
    }

    @Override
    public ItemStack extractItem(ItemStack stack, int size, Action action) {
        int extracted = 0;
        for (IStorage<ItemStack> storage : cache.getStorages()) {
            extracted += storage.extract(stack, size - extracted, action).m_41613_();
        }
        return stack.m_255036_(extracted);
    }

    /** Marks the storages to be saved with the world; this world is never saved. */
    @Override
    public void markDirty() {
    }

    private final class StorageCache implements IStorageCache<ItemStack> {
        private List<IStorage<ItemStack>> cached = List.of();

        @Override
        public void invalidate(InvalidateCause cause) {
            // Invalidating here only copies the storage list in the order the storages were added;
            // Refined Storage sorts its storages by priority, rebuilds its item list and informs
            // its listeners.
            cached = List.copyOf(storages);
        }

        /**
         * Does nothing here; Refined Storage's flush sends queued changes to the cache's
         * listeners.
         */
        @Override
        public void flush() {
        }

        @Override
        public List<IStorage<ItemStack>> getStorages() {
            return cached;
        }
    }
}
