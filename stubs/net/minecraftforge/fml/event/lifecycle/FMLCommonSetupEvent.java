// Stand-in for Forge 1.20.1 (47.x): FMLCommonSetupEvent, posted on each mod's bus once the game's registries are filled.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
