// Stand-in for Refined Storage 1.20.1: a grid block on a network (a crafting grid with GridType.CRAFTING).
package com.refinedmods.refinedstorage.apiimpl.network.node;

import com.refinedmods.refinedstorage.api.network.grid.GridType;
import com.refinedmods.refinedstorage.api.network.grid.INetworkAwareGrid;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;

import net.minecraft.core.BlockPos;

public record GridNetworkNode(BlockPos getPos, GridType getGridType) implements INetworkNode, INetworkAwareGrid {
}
