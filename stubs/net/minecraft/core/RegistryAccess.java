// Stand-in for Minecraft 1.20.1: RegistryAccess, the level's view of the registries.
package net.minecraft.core;

public class RegistryAccess {
}
