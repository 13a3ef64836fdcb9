// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: Scroll, the item that holds one spell at one level.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

public class Scroll extends Item {
    public Scroll() {
        super(new Item.Properties().m_41487_(1));
    }
}
