// Stand-in for Touhou Little Maid 1.20.1: ILittleMaid, what an add-on gives TLM; TLM calls it with its managers.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;

public interface ILittleMaid {
    default void addMaidTask(TaskManager manager) {
    }

    default void registerTaskData(TaskDataRegister register) {
    }

    default void bindMaidBauble(BaubleManager manager) {
    }
}
