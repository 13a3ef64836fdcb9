// Stand-in for Refined Storage 1.20.1: INetworkNode, a device of a network.
package com.refinedmods.refinedstorage.api.network.node;

import net.minecraft.core.BlockPos;

public interface INetworkNode {
    BlockPos getPos();
}
