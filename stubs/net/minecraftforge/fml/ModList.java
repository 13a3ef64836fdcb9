// Stand-in for Forge 1.20.1 (47.x): ModList, the loaded mods.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** What the loader does for each mod it finds. */
    public void add(String modId) {
        loaded.add(modId);
    }
}
