// Stand-in for Minecraft 1.20.1: Blocks, the vanilla blocks that the mod uses.
package net.minecraft.world.level.block;

public final class Blocks {
    /** CRAFTING_TABLE */
    public static final Block f_50091_ = new Block();

    private Blocks() {
    }
}
