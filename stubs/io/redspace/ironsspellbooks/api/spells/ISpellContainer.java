// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: ISpellContainer, the spells that an item's tag holds
// (a scroll holds one, under ISB_Spells).
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    String SPELL_CONTAINER = "ISB_Spells";

    boolean isEmpty();

    SpellData getSpellAtIndex(int index);

    static ISpellContainer get(ItemStack stack) {
        CompoundTag tag = stack.m_41783_() == null ? new CompoundTag() : stack.m_41783_().m_128469_(SPELL_CONTAINER);
        SpellData data = tag.m_128441_("id")
                ? new SpellData(SpellRegistry.getSpell(tag.m_128461_("id")), tag.m_128451_("level")) : null;
        return new ISpellContainer() {
            @Override
            public boolean isEmpty() {
                return data == null;
            }

            @Override
            public SpellData getSpellAtIndex(int index) {
                return index == 0 ? data : null;
            }
        };
    }

    static ISpellContainer createScrollContainer(AbstractSpell spell, int level, ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", spell.getSpellId());
        tag.m_128405_("level", level);
        stack.m_41784_().m_128365_(SPELL_CONTAINER, tag);
        return get(stack);
    }
}
