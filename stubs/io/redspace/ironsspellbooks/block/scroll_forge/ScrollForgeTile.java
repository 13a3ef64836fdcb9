// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: ScrollForgeTile, the forge's slots: ink, paper, focus and the scroll.
package io.redspace.ironsspellbooks.block.scroll_forge;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;

public class ScrollForgeTile extends BlockEntity {
    private final ItemStackHandler itemHandler = new ItemStackHandler(4);

    public ScrollForgeTile(BlockPos pos) {
        super(pos);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }
}
