// Stand-in for Minecraft 1.20.1: WalkTarget, where a mob wants to walk.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;

public record WalkTarget(BlockPos pos, float speedModifier, int closeEnoughDist) {
}
