// Stand-in for Goety 1.20.1: Ritual, what a ritual recipe performs; its pedestals are the Goety pedestals within range of the altar.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Ritual {
    public static final int RANGE = 8;

    public List<PedestalBlockEntity> getPedestals(Level level, BlockPos altarPos) {
        List<PedestalBlockEntity> pedestals = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(altarPos.m_7918_(-RANGE, -2, -RANGE), altarPos.m_7918_(RANGE, 2, RANGE))) {
            if (level.m_7702_(pos) instanceof PedestalBlockEntity pedestal && !(pedestal instanceof DarkAltarBlockEntity)) {
                pedestals.add(pedestal);
            }
        }
        return pedestals;
    }
}
