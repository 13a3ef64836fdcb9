// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: ArcaneAnvilBlock.
package io.redspace.ironsspellbooks.block.arcane_anvil;

import net.minecraft.world.level.block.Block;

public class ArcaneAnvilBlock extends Block {
}
