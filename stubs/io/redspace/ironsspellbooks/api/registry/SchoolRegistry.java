// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: SchoolRegistry, the schools of magic.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class SchoolRegistry {
    private static final List<SchoolType> SCHOOLS = new ArrayList<>();

    private SchoolRegistry() {
    }

    public static void register(SchoolType school) {
        SCHOOLS.add(school);
    }

    /** The schools whose focus tag holds the stack's item. */
    public static List<SchoolType> getSchoolsFromFocus(ItemStack stack) {
        return SCHOOLS.stream().filter(school -> school.getFocus().values().contains(stack.m_41720_())).toList();
    }
}
