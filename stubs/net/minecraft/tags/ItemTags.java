// Stand-in for Minecraft 1.20.1: ItemTags, the vanilla item tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    /** PLANKS */
    public static final TagKey<Item> f_13168_ = new TagKey<>(new ResourceLocation("minecraft:planks"));

    private ItemTags() {
    }
}
