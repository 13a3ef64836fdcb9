// Stand-in for Touhou Little Maid 1.20.1: MaidTickEvent, posted on the Forge bus each tick of a maid.
package com.github.tartaricacid.touhoulittlemaid.api.event;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraftforge.eventbus.api.Event;

public class MaidTickEvent extends Event {
    private final EntityMaid maid;

    public MaidTickEvent(EntityMaid maid) {
        this.maid = maid;
    }

    public EntityMaid getMaid() {
        return maid;
    }
}
