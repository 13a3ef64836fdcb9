// Stand-in for Forge 1.20.1 (47.x): ForgeRegistries, the game's registries; ITEMS holds the vanilla items from the start.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();

    static {
        Object vanilla = Items.f_42009_; // registers the vanilla items
    }

    private ForgeRegistries() {
    }

    private static final class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

        @Override
        public void register(ResourceLocation key, V value) {
            if (byKey.containsKey(key)) {
                throw new IllegalStateException("Duplicate registration " + key);
            }
            byKey.put(key, value);
            keys.put(value, key);
        }

        @Override
        public V getValue(ResourceLocation key) {
            // An unknown key gives null here; Forge's item registry gives its default entry, air.
            return byKey.get(key);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return keys.get(value);
        }
    }
}
