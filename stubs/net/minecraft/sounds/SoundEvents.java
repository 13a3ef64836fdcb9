// Stand-in for Minecraft 1.20.1: SoundEvents, the game's sounds.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** VILLAGER_WORK_LIBRARIAN */
    public static final SoundEvent f_12571_ = new SoundEvent(new ResourceLocation("entity.villager.work_librarian"));

    private SoundEvents() {
    }
}
