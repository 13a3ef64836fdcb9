/*
 * Runs the Ars Nouveau stations of the example world through the request helpers of
 * CraftingTableJobTest, then checks the maid's replies and the storage left afterwards.
 * apparatusReady stocks exactly the book, gold ingot and diamond that the novice spell book recipe
 * needs. occupy puts a bone on one of the four arcane pedestals around the apparatus.
 */
package com.lorbevan.maidcraft;

import static com.lorbevan.maidcraft.CraftingTableJobTest.gameWith;
import static com.lorbevan.maidcraft.CraftingTableJobTest.request;
import static com.lorbevan.maidcraft.CraftingTableJobTest.requestWithStationReplacedOnTheWay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.common.block.tile.ArcanePedestalTile;
import com.lorbevan.maidcraft.example.MaidCraftExample;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ArsNouveauTest {
    private static MaidCraftExample apparatusReady() {
        return gameWith("minecraft:book", 1, "minecraft:gold_ingot", 1, "minecraft:diamond", 1);
    }

    /**
     * Puts a bone on the pedestal at APPARATUS_POS offset by dx and dz; the cast fails if no
     * arcane pedestal stands there.
     */
    private static void occupy(MaidCraftExample game, int dx, int dz) {
        ((ArcanePedestalTile) game.level.m_7702_(MaidCraftExample.APPARATUS_POS.m_7918_(dx, 0, dz)))
                .setStack(new ItemStack(MaidCraftExample.item("minecraft:bone")));
    }

    @Test
    void apparatusUsesReagentAndPedestalItems() {
        MaidCraftExample game = apparatusReady();
        assertTrue(request(game, "ars_nouveau:novice_spell_book").contains("合成完成啦"));
        assertEquals(Map.of("ars_nouveau:novice_spell_book", 1), game.storageContents());
    }

    @Test
    void imbuementUsesItsInputAndKeepsTheCatalysts() {
        MaidCraftExample game = gameWith("minecraft:amethyst_shard", 1, "minecraft:glowstone_dust", 1);
        assertTrue(request(game, "ars_nouveau:source_gem").contains("合成完成啦"));
        // The amethyst shard is used up, while the glowstone dust on the pedestal comes back to
        // storage.
        assertEquals(Map.of("ars_nouveau:source_gem", 1, "minecraft:glowstone_dust", 1), game.storageContents());
    }

    @Test
    void tooFewFreeArcanePedestalsAreRefused() {
        MaidCraftExample game = apparatusReady();
        // With three of four pedestals taken, one stays free, fewer than the two pedestal items
        // the recipe needs, so storage is left untouched.
        occupy(game, 2, 0);
        occupy(game, -2, 0);
        occupy(game, 0, 2);
        assertTrue(request(game, "ars_nouveau:novice_spell_book").contains("空着的源力基座不够啦"));
        assertEquals(Map.of("minecraft:book", 1, "minecraft:gold_ingot", 1, "minecraft:diamond", 1), game.storageContents());
    }

    @Test
    void reagentThatMakesNoRecipeWithThePedestalsIsRefusedAndKept() {
        MaidCraftExample game = apparatusReady();
        // Three pedestals stay free, but the bone joins the pedestal items so no recipe matches;
        // afterwards storage holds only the book.
        occupy(game, 2, 0);
        assertTrue(request(game, "ars_nouveau:novice_spell_book").contains("这个配方用现在的装置做不出来呢"));
        assertEquals(Map.of("minecraft:book", 1), game.storageContents());
    }

    @Test
    void stationsReplacedOnTheWayAreLookedForAgain() {
        // Each station is replaced once the maid has chosen it, so the missing-structure reply
        // shows the station is checked again later.
        assertTrue(requestWithStationReplacedOnTheWay(apparatusReady(), "ars_nouveau:novice_spell_book", MaidCraftExample.APPARATUS_POS)
                .contains("你没有摆出附魔装置的结构"));
        assertTrue(requestWithStationReplacedOnTheWay(gameWith("minecraft:amethyst_shard", 1, "minecraft:glowstone_dust", 1),
                "ars_nouveau:source_gem", MaidCraftExample.IMBUEMENT_POS).contains("你没有摆出注魔装置的结构"));
    }
}
