// Stand-in for Minecraft 1.20.1: ListTag, a list of NBT values.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int index) {
        // A negative index throws here; Minecraft returns an empty tag.
        return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
