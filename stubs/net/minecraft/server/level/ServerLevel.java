// Stand-in for Minecraft 1.20.1: ServerLevel, the server's level; tick() advances the time and ticks block entities and entities.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public void tick() {
        gameTime++;
        // Block entities tick before entities here; Minecraft ticks entities first.
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            blockEntity.tick();
        }
        for (Entity entity : new ArrayList<>(entities)) {
            entity.tick();
        }
    }
}
