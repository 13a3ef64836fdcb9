// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: AbstractSpell, a spell with its school, maximum level and the
// lowest level of each rarity (0 for a rarity that the spell never has).
package io.redspace.ironsspellbooks.api.spells;

public class AbstractSpell {
    private final String spellId;
    private final String spellName;
    private final SchoolType school;
    private final int maxLevel;
    private final int[] minLevelForRarity;
    private final boolean allowCrafting;

    public AbstractSpell(String spellId, String spellName, SchoolType school, int maxLevel, int[] minLevelForRarity, boolean allowCrafting) {
        this.spellId = spellId;
        this.spellName = spellName;
        this.school = school;
        this.maxLevel = maxLevel;
        this.minLevelForRarity = minLevelForRarity;
        this.allowCrafting = allowCrafting;
    }

    public String getSpellId() {
        return spellId;
    }

    public String getSpellName() {
        return spellName;
    }

    public SchoolType getSchoolType() {
        return school;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinLevelForRarity(SpellRarity rarity) {
        return minLevelForRarity[rarity.ordinal()];
    }

    /** The highest rarity whose lowest level the level reaches. */
    public SpellRarity getRarity(int level) {
        SpellRarity rarity = null;
        for (SpellRarity candidate : SpellRarity.values()) {
            int min = getMinLevelForRarity(candidate);
            if (min >= 1 && min <= level) {
                rarity = candidate;
            }
        }
        return rarity;
    }

    public boolean allowCrafting() {
        return allowCrafting;
    }
}
