// Stand-in for Touhou Little Maid 1.20.1: EntityMaid, a maid with a task, task data, bauble slots and chat bubbles;
// each tick she walks and posts MaidTickEvent on the Forge bus.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;
import com.github.tartaricacid.touhoulittlemaid.api.event.MaidTickEvent;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.chatbubble.ChatBubbleManager;
import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.items.ItemStackHandler;

public class EntityMaid extends TamableAnimal {
    private final Map<TaskDataKey<?>, Object> taskData = new HashMap<>();
    private final ChatBubbleManager chatBubbleManager = new ChatBubbleManager();
    private final ItemStackHandler maidBauble = new ItemStackHandler(9);
    private IMaidTask task;

    public EntityMaid(Level level) {
        super(level);
    }

    public IMaidTask getTask() {
        return task;
    }

    public void setTask(IMaidTask task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(TaskDataKey<T> key) {
        return (T) taskData.get(key);
    }

    public <T> void setAndSyncData(TaskDataKey<T> key, T value) {
        if (!TaskDataRegister.isRegistered(key)) {
            throw new IllegalArgumentException("Unregistered task data key " + key.getKey());
        }
        taskData.put(key, value);
    }

    public ChatBubbleManager getChatBubbleManager() {
        return chatBubbleManager;
    }

    public ItemStackHandler getMaidBauble() {
        return maidBauble;
    }

    @Override
    public void tick() {
        super.tick();
        MinecraftForge.EVENT_BUS.post(new MaidTickEvent(this));
    }
}
