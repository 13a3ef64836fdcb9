// Stand-in for Refined Storage 1.20.1: INetworkManager, the networks of a level.
package com.refinedmods.refinedstorage.api.network;

import java.util.Collection;

import net.minecraft.core.BlockPos;

public interface INetworkManager {
    void setNetwork(BlockPos pos, INetwork network);

    void removeNetwork(BlockPos pos);

    Collection<INetwork> all();
}
