/*
 * Checks how the maid obtains Iron's Spellbooks scrolls, requested as spell@level. A level 1
 * scroll is written at the forge from ink, paper and a focus, higher levels come from anvil
 * upgrades one level at a time with one ink per step, and missing paper is crafted first. Each
 * test stocks storage with gameWith, makes one request, and checks the reply and the storage
 * afterwards. Refused requests must leave storage exactly as it was.
 */
package com.lorbevan.maidcraft;

import static com.lorbevan.maidcraft.CraftingTableJobTest.gameWith;
import static com.lorbevan.maidcraft.CraftingTableJobTest.request;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorbevan.maidcraft.example.MaidCraftExample;

import java.util.Map;

import org.junit.jupiter.api.Test;

class IronSpellsScrollTest {
    private static String scroll(int level) {
        // Storage reports scrolls by item id together with their spell NBT, so the expected maps
        // use this form; scroll(6) ends in firebolt,level:6}}.
        return "irons_spellbooks:scroll{ISB_Spells:{id:irons_spellbooks:firebolt,level:" + level + "}}";
    }

    @Test
    void forgeWritesTheScrollFromInkPaperAndFocus() {
        MaidCraftExample game = gameWith("irons_spellbooks:common_ink", 1, "minecraft:paper", 1, "minecraft:blaze_rod", 1);
        assertTrue(request(game, "irons_spellbooks:firebolt@1").contains("卷轴写好啦"));
        assertEquals(Map.of(scroll(1), 1), game.storageContents());
    }

    @Test
    void anvilUpgradesTheScrollLevelByLevel() {
        // Going from level 3 to level 6 takes three upgrades, and three inks are given, one for
        // each step.
        MaidCraftExample game = gameWith("irons_spellbooks:firebolt@3", 1, "irons_spellbooks:uncommon_ink", 1, "irons_spellbooks:rare_ink", 2);
        String said = request(game, "irons_spellbooks:firebolt@6");
        // The limit -1 keeps trailing empty parts, so a reply that ends with the phrase still
        // counts it: two occurrences give three parts, and parts minus one is the count.
        assertEquals(3, said.split("卷轴升级好啦", -1).length - 1, said);
        assertEquals(Map.of(scroll(6), 1), game.storageContents());
    }

    @Test
    void paperIsCraftedFromSugarCaneFirst() {
        MaidCraftExample game = gameWith("irons_spellbooks:common_ink", 1, "minecraft:sugar_cane", 3, "minecraft:blaze_rod", 1);
        assertTrue(request(game, "irons_spellbooks:firebolt@1").contains("缺少的Paper x3，帮你合成好啦"));
        // Three sugar cane make three paper; the forge uses one, which leaves the 2 paper that
        // storage reports.
        assertEquals(Map.of(scroll(1), 1, "minecraft:paper", 2), game.storageContents());
    }

    @Test
    void upgradeStartsFromTheHighestLowerScrollInStorage() {
        MaidCraftExample game = gameWith("irons_spellbooks:firebolt@2", 1, "irons_spellbooks:firebolt@3", 1, "irons_spellbooks:uncommon_ink", 1);
        request(game, "irons_spellbooks:firebolt@4");
        // The level 3 scroll is the start because it is the highest one below 4; the level 2
        // scroll is left untouched.
        assertEquals(Map.of(scroll(2), 1, scroll(4), 1), game.storageContents());
    }

    @Test
    void noPlanWithoutTheInks() {
        MaidCraftExample game = gameWith("irons_spellbooks:firebolt@3", 1, "irons_spellbooks:common_ink", 1);
        // Common ink alone does not pay for the step from 3 to 4, so the planner refuses and takes
        // nothing.
        assertTrue(request(game, "irons_spellbooks:firebolt@4").contains("还缺墨水或者可升级的卷轴"));
        assertEquals(Map.of(scroll(3), 1, "irons_spellbooks:common_ink", 1), game.storageContents());
    }

    @Test
    void oneInkIsNotEnoughForTwoStepsOfItsRarity() {
        MaidCraftExample game = gameWith("irons_spellbooks:firebolt@2", 1, "irons_spellbooks:uncommon_ink", 1);
        // Two steps, 2 to 3 and 3 to 4, need two inks; with only one uncommon ink the request is
        // refused.
        assertTrue(request(game, "irons_spellbooks:firebolt@4").contains("还缺墨水或者可升级的卷轴"));
        assertEquals(Map.of(scroll(2), 1, "irons_spellbooks:uncommon_ink", 1), game.storageContents());
        MaidCraftExample fromForge = gameWith("irons_spellbooks:common_ink", 1, "minecraft:paper", 1, "minecraft:blaze_rod", 1);
        // A forged level 1 scroll would still need an ink for the step to 2, and the only ink
        // present goes into the forge.
        assertTrue(request(fromForge, "irons_spellbooks:firebolt@2").contains("还缺墨水或者可升级的卷轴"));
        assertEquals(Map.of("irons_spellbooks:common_ink", 1, "minecraft:paper", 1, "minecraft:blaze_rod", 1), fromForge.storageContents());
    }

    @Test
    void scrollsWithNoSpellOrAboveTheMaximumLevelAreRefused() {
        // Level 11 is over the cap, and a bare scroll id names no spell.
        assertTrue(request(gameWith(), "irons_spellbooks:firebolt@11").contains("等级超过上限啦"));
        assertTrue(request(gameWith(), "irons_spellbooks:scroll").contains("没有标记具体法术"));
    }
}
