// Stand-in for Touhou Little Maid 1.20.1: ItemsUtil.hasBaubleItemInMaid looks for an item in the maid's bauble slots.
package com.github.tartaricacid.touhoulittlemaid.util;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.item.Item;
import net.minecraftforge.items.ItemStackHandler;

public final class ItemsUtil {
    private ItemsUtil() {
    }

    public static boolean hasBaubleItemInMaid(EntityMaid maid, Item item) {
        ItemStackHandler baubles = maid.getMaidBauble();
        for (int slot = 0; slot < baubles.getSlots(); slot++) {
            if (baubles.getStackInSlot(slot).m_150930_(item)) {
                return true;
            }
        }
        return false;
    }
}
