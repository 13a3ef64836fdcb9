// Stand-in for Refined Storage 1.20.1: INetworkNodeGraph, the nodes connected to a network.
package com.refinedmods.refinedstorage.api.network;

import java.util.Collection;

public interface INetworkNodeGraph {
    Collection<INetworkNodeGraphEntry> all();
}
