// Stand-in for Minecraft 1.20.1: PathNavigation; it walks its mob one block a tick straight to its target.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private double[] target;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Speed is ignored and any target is accepted here; Minecraft plans a path and returns false
     * when it finds none.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new double[] {x, y, z};
        return true;
    }

    public boolean m_26571_() {
        return target == null;
    }

    public void m_26573_() {
        target = null;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        double dx = target[0] - mob.m_20185_();
        double dy = target[1] - mob.m_20186_();
        double dz = target[2] - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance <= 1.0) {
            mob.setPos(target[0], target[1], target[2]);
            target = null;
        } else {
            mob.setPos(mob.m_20185_() + dx / distance, mob.m_20186_() + dy / distance, mob.m_20189_() + dz / distance);
        }
    }
}
