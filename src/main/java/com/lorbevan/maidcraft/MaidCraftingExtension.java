/*
 * Connects the mod to the maid framework through an annotated extension class. Its three callbacks
 * add the crafting work task, register the crafting task-data key, and bind the
 * THINK_I_HAVE_MATERIALS item to the shared bauble handler.
 */
package com.lorbevan.maidcraft;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.lorbevan.maidcraft.crafting.MaidCraftingData;
import com.lorbevan.maidcraft.item.ModItems;
import com.lorbevan.maidcraft.task.MaidCraftingWorkTask;

@LittleMaidExtension
public final class MaidCraftingExtension implements ILittleMaid {
    @Override
    public void addMaidTask(TaskManager manager) {
        manager.add(new MaidCraftingWorkTask());
    }

    @Override
    public void registerTaskData(TaskDataRegister register) {
        register.register(MaidCraftingData.KEY);
    }

    @Override
    public void bindMaidBauble(BaubleManager manager) {
        manager.bind(ModItems.THINK_I_HAVE_MATERIALS, MaidCraftingBauble.INSTANCE);
    }
}
