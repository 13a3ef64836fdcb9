// Stand-in for Minecraft 1.20.1: BehaviorControl, a behaviour of a mob's brain.
package net.minecraft.world.entity.ai.behavior;

public interface BehaviorControl<E> {
}
