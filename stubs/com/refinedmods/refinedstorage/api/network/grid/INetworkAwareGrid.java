// Stand-in for Refined Storage 1.20.1: INetworkAwareGrid, a grid on a network.
package com.refinedmods.refinedstorage.api.network.grid;

public interface INetworkAwareGrid {
    GridType getGridType();
}
