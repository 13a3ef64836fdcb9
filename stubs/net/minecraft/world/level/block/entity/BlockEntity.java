// Stand-in for Minecraft 1.20.1 with Forge: BlockEntity, the data and ticking of a block; getCapability gives what it offers (none here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    private final BlockPos pos;
    protected Level level;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return LazyOptional.empty();
    }

    /** Called by the level once a tick. */
    public void tick() {
    }
}
