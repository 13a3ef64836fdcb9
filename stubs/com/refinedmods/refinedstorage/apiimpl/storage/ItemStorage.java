// Stand-in for Refined Storage 1.20.1: an item storage disk that holds up to a number of items.
package com.refinedmods.refinedstorage.apiimpl.storage;

import com.refinedmods.refinedstorage.api.storage.IStorage;
import com.refinedmods.refinedstorage.api.util.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemStorage implements IStorage<ItemStack> {
    private final List<ItemStack> stacks = new ArrayList<>();
    private final int capacity;

    public ItemStorage(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public Collection<ItemStack> getStacks() {
        return stacks.stream().map(ItemStack::m_41777_).toList();
    }

    private int stored() {
        return stacks.stream().mapToInt(ItemStack::m_41613_).sum();
    }

    @Override
    public ItemStack insert(ItemStack stack, int size, Action action) {
        int inserted = Math.min(size, capacity - stored());
        if (inserted > 0 && action == Action.PERFORM) {
            ItemStack existing = stacks.stream().filter(s -> ItemStack.m_150942_(s, stack)).findFirst().orElse(null);
            if (existing == null) {
                stacks.add(stack.m_255036_(inserted));
            } else {
                existing.m_41769_(inserted);
            }
        }
        return inserted >= size ? ItemStack.f_41583_ : stack.m_255036_(size - inserted);
    }

    @Override
    public ItemStack extract(ItemStack stack, int size, Action action) {
        ItemStack existing = stacks.stream().filter(s -> ItemStack.m_150942_(s, stack)).findFirst().orElse(null);
        if (existing == null) {
            return ItemStack.f_41583_;
        }
        int extracted = Math.min(size, existing.m_41613_());
        if (action == Action.PERFORM) {
            existing.m_41774_(extracted);
            if (existing.m_41619_()) {
                stacks.remove(existing);
            }
        }
        return stack.m_255036_(extracted);
    }
}
