// Stand-in for Minecraft 1.20.1: LivingEntity, an entity with a brain and hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Brain<?> brain = new Brain<>();

    public LivingEntity(Level level) {
        super(level);
    }

    /**
     * Health is ignored; Minecraft also needs health above zero.
     */
    public boolean m_6084_() {
        return !isRemoved();
    }

    public Brain<?> m_6274_() {
        return brain;
    }

    /** The swing only shows on the clients' screens. */
    public void m_6674_(InteractionHand hand) {
    }
}
