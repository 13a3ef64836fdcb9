// Stand-in for Forge 1.20.1 (47.x): FakePlayerFactory, a player that no person plays, one for each level.
package net.minecraftforge.common.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class FakePlayerFactory {
    private static final Map<ServerLevel, ServerPlayer> PLAYERS = new HashMap<>();

    private FakePlayerFactory() {
    }

    public static ServerPlayer getMinecraft(ServerLevel level) {
        return PLAYERS.computeIfAbsent(level, ServerPlayer::new);
    }
}
