// Stand-in for Forge 1.20.1 (47.x): FMLJavaModLoadingContext, what a mod gets while the loader constructs it:
// its mod bus and a place for its configs. loadConfigs reads each config's file and posts ModConfigEvent.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext constructing;

    private final String modId;
    private final IEventBus modEventBus = BusBuilder.build();
    private final List<ModConfig> configs = new ArrayList<>();

    private FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static FMLJavaModLoadingContext get() {
        if (constructing == null) {
            throw new IllegalStateException("No mod is being constructed");
        }
        return constructing;
    }

    /** The loader's part: constructs a mod with its context in place. */
    public static FMLJavaModLoadingContext construct(String modId, Supplier<?> constructor) {
        constructing = new FMLJavaModLoadingContext(modId);
        try {
            constructor.get();
            return constructing;
        } finally {
            constructing = null;
        }
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public void loadConfigs(Path configDir) {
        for (ModConfig config : configs) {
            config.getSpec().load(configDir.resolve(config.getFileName()));
            modEventBus.post(new ModConfigEvent.Loading(config));
        }
    }
}
