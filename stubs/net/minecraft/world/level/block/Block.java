// Stand-in for Minecraft 1.20.1: Block, a kind of block.
package net.minecraft.world.level.block;

public class Block {
}
