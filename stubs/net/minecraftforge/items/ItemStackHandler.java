// Stand-in for Forge 1.20.1 (47.x): ItemStackHandler, an IItemHandler over an array of stacks.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks[slot];
        if (stack.m_41619_() || !existing.m_41619_() && !ItemStack.m_150942_(existing, stack)) {
            return stack;
        }
        // Room comes from the stack's own size limit alone; Forge also caps it by getSlotLimit and
        // calls onContentsChanged after each change.
        int room = stack.m_41741_() - existing.m_41613_();
        int moved = Math.min(room, stack.m_41613_());
        if (!simulate && moved > 0) {
            stacks[slot] = stack.m_255036_(existing.m_41613_() + moved);
        }
        return moved == stack.m_41613_() ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int moved = Math.min(amount, existing.m_41613_());
        if (moved <= 0) {
            return ItemStack.f_41583_;
        }
        if (!simulate) {
            stacks[slot] = moved == existing.m_41613_() ? ItemStack.f_41583_ : existing.m_255036_(existing.m_41613_() - moved);
        }
        return existing.m_255036_(moved);
    }
}
