// Stand-in for Minecraft 1.20.1: LookControl, where a mob looks.
package net.minecraft.world.entity.ai.control;

public class LookControl {
    private double[] lookAt;

    public void m_24950_(double x, double y, double z, float maxYaw, float maxPitch) {
        lookAt = new double[] {x, y, z};
    }
}
