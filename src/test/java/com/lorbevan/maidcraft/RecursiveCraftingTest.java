/*
 * Checks the planning that the bauble enables: when storage lacks an ingredient, the maid first
 * crafts it from raw materials. wearing builds the test world and puts the bauble on the maid
 * before any request is made. The tests cover planks crafted from logs ahead of a chest, refusal
 * when the logs fall short, and planks taken from storage after planning. They also cover
 * sub-craft outputs that are held back until every repeat is done.
 */
package com.lorbevan.maidcraft;

import static com.lorbevan.maidcraft.CraftingTableJobTest.chestFromTwoLogsAfterFirstSubCraft;
import static com.lorbevan.maidcraft.CraftingTableJobTest.gameWith;
import static com.lorbevan.maidcraft.CraftingTableJobTest.request;
import static com.lorbevan.maidcraft.CraftingTableJobTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorbevan.maidcraft.example.MaidCraftExample;
import com.refinedmods.refinedstorage.api.util.Action;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class RecursiveCraftingTest {
    private static MaidCraftExample wearing(Object... storage) {
        MaidCraftExample game = gameWith(storage);
        game.wearBauble();
        return game;
    }

    @Test
    void baubleCraftsMissingPlanksFromLogsBeforeTheChest() {
        MaidCraftExample game = wearing("minecraft:oak_log", 2);
        String said = request(game, "minecraft:chest");
        assertTrue(said.contains("还差任意木板 x8，我先去帮你合成出来啦"), said);
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
        // Two log-to-plank crafts of 4 planks each, then the chest: 3 crafts in all.
        assertEquals(3, game.plan().totalCrafts());
    }

    @Test
    void plannerRefusesWhenRawMaterialsRunShort() {
        MaidCraftExample game = wearing("minecraft:oak_log", 1);
        // One log gives only 4 of the 8 planks, so the plan is refused and the log stays in
        // storage.
        assertTrue(request(game, "minecraft:chest").contains("原材料都不够"));
        assertEquals(Map.of("minecraft:oak_log", 1), game.storageContents());
    }

    @Test
    void planksTakenAfterPlanningArePrependedAsSubCrafts() {
        MaidCraftExample game = wearing("minecraft:oak_planks", 8, "minecraft:oak_log", 2);
        game.pressRequestKey(new ItemStack(MaidCraftExample.item("minecraft:chest")));
        // The planks are removed after the request has set up its plan but before any tick, so the
        // job must find them gone and put plank crafts in front.
        game.network.extractItem(new ItemStack(MaidCraftExample.item("minecraft:oak_planks")), 8, Action.PERFORM);
        String said = run(game);
        assertTrue(said.contains("还差任意木板 x8，我先去把这些材料合成出来啦"), said);
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
    }

    @Test
    void outputsOfRepeatedSubCraftsAreHeldBackAndStoredTogether() {
        MaidCraftExample game = chestFromTwoLogsAfterFirstSubCraft();
        // After the first plank craft its 4 planks are not in storage; only the second log is.
        assertEquals(Map.of("minecraft:oak_log", 1), game.storageContents());
        while (game.plan().totalCrafts() < 2) {
            game.level.tick();
        }
        // Once the second craft finishes, all 8 planks arrive together and both logs are gone.
        assertEquals(Map.of("minecraft:oak_planks", 8), game.storageContents());
    }
}
