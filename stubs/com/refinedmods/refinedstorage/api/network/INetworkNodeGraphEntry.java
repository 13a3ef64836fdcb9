// Stand-in for Refined Storage 1.20.1: INetworkNodeGraphEntry, a node as the network's graph holds it.
package com.refinedmods.refinedstorage.api.network;

import com.refinedmods.refinedstorage.api.network.node.INetworkNode;

public interface INetworkNodeGraphEntry {
    INetworkNode getNode();
}
