/*
 * Declares the task data key under which a maid's crafting plan is saved and loaded.
 */
package com.lorbevan.maidcraft.crafting;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;
import com.lorbevan.maidcraft.TouhouMaidCraft;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class MaidCraftingData {
    /**
     * Registered under the mod's namespace with the path maid_crafting_task.
     */
    public static final TaskDataKey<MaidCraftingPlan> KEY = new TaskDataKey<>() {
        @Override
        public ResourceLocation getKey() {
            return new ResourceLocation(TouhouMaidCraft.MODID, "maid_crafting_task");
        }

        @Override
        public CompoundTag writeSaveData(MaidCraftingPlan value) {
            // A null or empty plan is saved as an empty compound tag, and reading passes any tag
            // to MaidCraftingPlan.read.
            return value == null || value.isEmpty() ? new CompoundTag() : value.write();
        }

        @Override
        public MaidCraftingPlan readSaveData(CompoundTag tag) {
            return MaidCraftingPlan.read(tag);
        }
    };

    private MaidCraftingData() {
    }
}
