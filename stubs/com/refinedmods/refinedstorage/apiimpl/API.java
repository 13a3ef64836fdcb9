// Stand-in for Refined Storage 1.20.1: API, the entry of RS's API: a network manager for each level.
package com.refinedmods.refinedstorage.apiimpl;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.INetworkManager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class API {
    private static final API INSTANCE = new API();

    private final Map<ServerLevel, INetworkManager> managers = new WeakHashMap<>();

    private API() {
    }

    public static API instance() {
        return INSTANCE;
    }

    public INetworkManager getNetworkManager(ServerLevel level) {
        // Managers live only in memory here, one per level object; Refined Storage keeps its
        // networks in the level's saved data.
        return managers.computeIfAbsent(level, ignored -> new NetworkManager());
    }

    private static final class NetworkManager implements INetworkManager {
        private final Map<BlockPos, INetwork> networks = new LinkedHashMap<>();

        @Override
        public void setNetwork(BlockPos pos, INetwork network) {
            networks.put(pos, network);
        }

        @Override
        public void removeNetwork(BlockPos pos) {
            networks.remove(pos);
        }

        @Override
        public Collection<INetwork> all() {
            return networks.values();
        }
    }
}
