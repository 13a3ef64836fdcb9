// Stand-in for Minecraft 1.20.1: Mob, a living entity that looks around and walks by its navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final LookControl lookControl = new LookControl();
    private final PathNavigation navigation = new PathNavigation(this);

    public Mob(Level level) {
        super(level);
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    @Override
    public void tick() {
        navigation.tick();
    }
}
