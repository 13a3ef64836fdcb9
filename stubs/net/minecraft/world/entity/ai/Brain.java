// Stand-in for Minecraft 1.20.1: Brain, an entity's memories.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/**
 * Accepts any memory type; Minecraft's Brain only holds registered types.
 */
public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
        memories.remove(type);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }
}
