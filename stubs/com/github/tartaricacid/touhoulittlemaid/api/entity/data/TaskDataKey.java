// Stand-in for Touhou Little Maid 1.20.1: TaskDataKey, a key of a maid's saved task data.
package com.github.tartaricacid.touhoulittlemaid.api.entity.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public interface TaskDataKey<T> {
    ResourceLocation getKey();

    CompoundTag writeSaveData(T data);

    T readSaveData(CompoundTag tag);
}
