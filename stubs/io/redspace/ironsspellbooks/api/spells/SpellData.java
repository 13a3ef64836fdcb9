// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: SpellData, a spell at a level.
package io.redspace.ironsspellbooks.api.spells;

public record SpellData(AbstractSpell getSpell, int getLevel) {
}
