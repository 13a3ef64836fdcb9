// Stand-in for Minecraft 1.20.1: TamableAnimal, a mob with an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class TamableAnimal extends Mob {
    private UUID owner;

    public TamableAnimal(Level level) {
        super(level);
    }

    public UUID m_21805_() {
        return owner;
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    public LivingEntity m_269323_() {
        AABB everywhere = new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);
        return owner == null ? null : m_9236_().m_6443_(Player.class, everywhere, player -> player.m_20148_().equals(owner))
                .stream().findFirst().orElse(null);
    }
}
