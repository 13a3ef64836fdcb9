// Stand-in for Minecraft 1.20.1: Tag, a value of the NBT format.
package net.minecraft.nbt;

public interface Tag {
}
