/*
 * Holds the single bauble handler bound to the THINK_I_HAVE_MATERIALS item, and checks whether a
 * maid has that item among its baubles.
 */
package com.lorbevan.maidcraft;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.util.ItemsUtil;
import com.lorbevan.maidcraft.item.ModItems;
import com.lorbevan.maidcraft.item.RecursiveCraftingBauble;

public final class MaidCraftingBauble {
    public static final IMaidBauble INSTANCE = new RecursiveCraftingBauble();

    private MaidCraftingBauble() {
    }

    public static boolean isWornBy(EntityMaid maid) {
        return ItemsUtil.hasBaubleItemInMaid(maid, ModItems.THINK_I_HAVE_MATERIALS.get());
    }
}
