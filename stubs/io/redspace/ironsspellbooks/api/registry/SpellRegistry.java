// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: SpellRegistry, the spells by id; none() is the empty spell.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.HashMap;
import java.util.Map;

public final class SpellRegistry {
    private static final AbstractSpell NONE = new AbstractSpell("irons_spellbooks:none", "None", null, 0, new int[5], false);
    private static final Map<String, AbstractSpell> SPELLS = new HashMap<>();

    private SpellRegistry() {
    }

    public static AbstractSpell none() {
        return NONE;
    }

    public static void register(AbstractSpell spell) {
        SPELLS.put(spell.getSpellId(), spell);
    }

    public static AbstractSpell getSpell(String id) {
        return SPELLS.getOrDefault(id, NONE);
    }
}
