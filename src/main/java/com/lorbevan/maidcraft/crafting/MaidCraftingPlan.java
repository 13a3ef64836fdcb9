/*
 * Holds a queue of crafting tasks for a maid to work through front to back, a running count of
 * finished crafts, and per-recipe outputs held back until they are sent to a Refined Storage
 * network. Callers read the head with current, finish it with completeCurrent, and can push
 * prerequisite tasks ahead of it with prependAll. Outputs gathered with cacheOutput stay in the
 * map until flushRecipe or flushAll moves them out, and any part the network refuses is dropped
 * into the world. write and read carry the queue, the cache and the count through NBT.
 */
package com.lorbevan.maidcraft.crafting;

import com.refinedmods.refinedstorage.api.network.INetwork;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public final class MaidCraftingPlan {
    /**
     * The head is the task being worked on, and prepended prerequisites go in front of it.
     */
    private final Deque<MaidCraftingTask> queue = new ArrayDeque<>();
    /**
     * Holds one stack per recipe id; entries stay until flushed and are saved with the plan.
     */
    private final Map<ResourceLocation, ItemStack> cachedOutputs = new HashMap<>();
    /**
     * Counts only tasks removed by completeCurrent, not queued ones; RecursiveCraftingHelper adds
     * its pending additions to this value to cap total work.
     */
    private int totalCrafts;

    private MaidCraftingPlan() {
    }

    public static MaidCraftingPlan create(MaidCraftingTask firstTask) {
        MaidCraftingPlan plan = new MaidCraftingPlan();
        plan.queue.add(firstTask);
        return plan;
    }

    public static MaidCraftingPlan empty() {
        return new MaidCraftingPlan();
    }

    public static MaidCraftingPlan fromList(List<MaidCraftingTask> tasks) {
        MaidCraftingPlan plan = new MaidCraftingPlan();
        plan.queue.addAll(tasks);
        return plan;
    }

    public MaidCraftingTask current() {
        return queue.peek();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public int totalCrafts() {
        return totalCrafts;
    }

    /**
     * Walks the list backwards so it lands at the front in its given order: prepending [A, B] to a
     * queue of [C] gives [A, B, C].
     */
    public void prependAll(List<MaidCraftingTask> tasks) {
        for (int i = tasks.size() - 1; i >= 0; --i) {
            queue.addFirst(tasks.get(i));
        }
    }

    /**
     * Polling an empty queue yields null, so the counter rises only when a task was actually
     * removed.
     */
    public void completeCurrent() {
        MaidCraftingTask completed = queue.poll();
        if (completed != null) {
            ++totalCrafts;
        }
    }

    public boolean containsRecipe(ResourceLocation recipeId) {
        for (MaidCraftingTask task : queue) {
            if (task.recipeId().equals(recipeId)) {
                return true;
            }
        }
        return false;
    }

    public int countQueuedRecipe(ResourceLocation recipeId) {
        int count = 0;
        for (MaidCraftingTask task : queue) {
            if (task.recipeId().equals(recipeId)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * The first stack for an id is stored through m_41777_; later calls for that id change the
     * stored stack in place instead of replacing it.
     */
    public void cacheOutput(ResourceLocation recipeId, ItemStack stack) {
        ItemStack existing = this.cachedOutputs.get(recipeId);
        if (existing == null) {
            this.cachedOutputs.put(recipeId, stack.m_41777_());
        } else {
            existing.m_41769_(stack.m_41613_());
        }
    }

    /**
     * The entry is removed before anything is inserted, so a repeated flush for the same id finds
     * nothing and returns at once.
     */
    public void flushRecipe(ResourceLocation recipeId, INetwork network, ServerLevel level, BlockPos pos) {
        ItemStack cached = this.cachedOutputs.remove(recipeId);
        if (cached == null || cached.m_41619_()) {
            return;
        }
        // Splits the cached stack into portions sized by the smaller of the two values read on the
        // next line and inserts each one; whatever the network hands back is spawned as an item
        // entity above the middle of the block at pos, one block up from its base.
        while (!cached.m_41619_()) {
            int extractNow = Math.min(cached.m_41613_(), cached.m_41741_());
            ItemStack portion = cached.m_255036_(extractNow);
            cached.m_41774_(extractNow);
            ItemStack remainder = RefinedStorageBridge.insert(network, portion);
            if (!remainder.m_41619_()) {
                ItemEntity entity = new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, remainder);
                level.m_7967_(entity);
            }
        }
    }

    public void flushAll(INetwork network, ServerLevel level, BlockPos pos) {
        // Iterates over a copy of the keys because flushRecipe removes entries from the map during
        // the loop.
        for (ResourceLocation recipeId : new ArrayList<>(this.cachedOutputs.keySet())) {
            this.flushRecipe(recipeId, network, level, pos);
        }
    }

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        ListTag tasks = new ListTag();
        for (MaidCraftingTask task : queue) {
            tasks.add(task.write());
        }
        tag.m_128365_("queue", tasks);
        ListTag cached = new ListTag();
        for (Map.Entry<ResourceLocation, ItemStack> entry : cachedOutputs.entrySet()) {
            CompoundTag output = new CompoundTag();
            output.m_128359_("recipeId", entry.getKey().toString());
            output.m_128365_("stack", entry.getValue().m_41739_(new CompoundTag()));
            // The count is also stored on its own, and read reapplies it after the stack is
            // rebuilt.
            output.m_128405_("count", entry.getValue().m_41613_());
            cached.add(output);
        }
        tag.m_128365_("cachedOutputs", cached);
        tag.m_128405_("totalCrafts", totalCrafts);
        return tag;
    }

    public static MaidCraftingPlan read(CompoundTag tag) {
        MaidCraftingPlan plan = new MaidCraftingPlan();
        ListTag tasks = tag.m_128437_("queue", 10);
        for (int i = 0; i < tasks.size(); ++i) {
            plan.queue.add(MaidCraftingTask.read(tasks.m_128728_(i)));
        }
        ListTag cached = tag.m_128437_("cachedOutputs", 10);
        for (int i = 0; i < cached.size(); ++i) {
            CompoundTag output = cached.m_128728_(i);
            ItemStack stack = ItemStack.m_41712_(output.m_128469_("stack"));
            stack.m_41764_(output.m_128451_("count"));
            plan.cachedOutputs.put(new ResourceLocation(output.m_128461_("recipeId")), stack);
        }
        plan.totalCrafts = tag.m_128451_("totalCrafts");
        return plan;
    }
}
