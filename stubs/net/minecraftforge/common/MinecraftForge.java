// Stand-in for Forge 1.20.1 (47.x): MinecraftForge.EVENT_BUS, the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static final IEventBus EVENT_BUS = BusBuilder.build();

    private MinecraftForge() {
    }
}
