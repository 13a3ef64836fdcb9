// Stand-in for Minecraft 1.20.1: ResourceKey, the id of an entry in a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
