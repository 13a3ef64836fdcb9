// Stand-in for Minecraft 1.20.1: TagKey, a named tag of items; the game binds the items that the tag holds.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
    private static final Map<ResourceLocation, List<Object>> VALUES = new HashMap<>();

    @SafeVarargs
    public final void bind(T... values) {
        VALUES.computeIfAbsent(location, ignored -> new ArrayList<>()).addAll(List.of(values));
    }

    @SuppressWarnings("unchecked")
    public List<T> values() {
        return (List<T>) VALUES.getOrDefault(location, List.of());
    }
}
