// Stand-in for Minecraft 1.20.1: MemoryModuleType, a kind of memory.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
    /** WALK_TARGET */
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>();
}
