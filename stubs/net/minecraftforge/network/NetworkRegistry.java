// Stand-in for Forge 1.20.1 (47.x): NetworkRegistry, which makes the mods' channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // The client's version test is dropped, while Forge also checks it.
        return new SimpleChannel(name, version.get(), serverAcceptedVersions);
    }
}
