// Stand-in for Touhou Little Maid 1.20.1: TaskDataRegister, the keys of task data that maids may hold.
package com.github.tartaricacid.touhoulittlemaid.entity.data;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TaskDataRegister {
    private static final Map<ResourceLocation, TaskDataKey<?>> KEYS = new LinkedHashMap<>();

    public <T> TaskDataKey<T> register(TaskDataKey<T> key) {
        KEYS.put(key.getKey(), key);
        return key;
    }

    public static boolean isRegistered(TaskDataKey<?> key) {
        return KEYS.get(key.getKey()) == key;
    }
}
