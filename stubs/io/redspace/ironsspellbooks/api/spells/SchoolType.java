// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: SchoolType, a school of magic and the tag of its focus items.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public record SchoolType(ResourceLocation getId, TagKey<Item> getFocus) {
}
