// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: ScrollForgeBlock.
package io.redspace.ironsspellbooks.block.scroll_forge;

import net.minecraft.world.level.block.Block;

public class ScrollForgeBlock extends Block {
}
