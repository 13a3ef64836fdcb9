/*
 * Drives full requests through MaidCraftExample and checks the printed replies, the player's
 * messages, the maid's plan and the final storage. The static helpers request,
 * requestWithStationReplacedOnTheWay, run, gameWith and chestFromTwoLogsAfterFirstSubCraft are
 * shared with ArsNouveauTest. Every game shares the one mod loaded by MaidCraftExample.loadGame,
 * so config written by one test lasts until defaultConfig restores it after that test.
 */
package com.lorbevan.maidcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.lorbevan.maidcraft.crafting.MaidCraftingData;
import com.lorbevan.maidcraft.crafting.MaidCraftingPlan;
import com.lorbevan.maidcraft.crafting.MaidCraftingTask;
import com.lorbevan.maidcraft.example.MaidCraftExample;
import com.lorbevan.maidcraft.item.ModItems;
import com.lorbevan.maidcraft.network.ModMessages;
import com.lorbevan.maidcraft.network.RequestMaidCraftingPacket;
import com.lorbevan.maidcraft.task.MaidCraftingWorkTask;
import com.refinedmods.refinedstorage.api.network.grid.GridType;
import com.refinedmods.refinedstorage.apiimpl.API;
import com.refinedmods.refinedstorage.apiimpl.network.node.GridNetworkNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingTableJobTest {
    /**
     * JUnit gives each test a fresh directory for the config files written by loadConfig.
     */
    @TempDir
    Path configDir;

    /** Presses the request key over the item (or SPELL@LEVEL scroll) and runs the world; returns what the example printed. */
    static String request(MaidCraftExample game, String spec) {
        game.pressRequestKey(MaidCraftExample.stack(spec));
        return run(game);
    }

    /** Like request, but once the maid has picked her station, another block entity (say a chest) takes its place. */
    static String requestWithStationReplacedOnTheWay(MaidCraftExample game, String spec, BlockPos station) {
        game.pressRequestKey(MaidCraftExample.stack(spec));
        // The request must start a plan: if it is refused, plan() is null and this loop throws.
        // Otherwise the loop ticks until a station position has been chosen.
        while (game.plan().current().targetPos() == null) {
            game.level.tick();
        }
        game.level.setBlockEntity(new BlockEntity(station));
        return run(game);
    }

    static String run(MaidCraftExample game) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is written and read back as UTF-8 so non-ASCII replies compare intact; autoflush
        // is on.
        game.run(10_000, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    static MaidCraftExample gameWith(Object... storage) {
        MaidCraftExample game = new MaidCraftExample();
        // Arguments come as id and count pairs, each count must be an Integer, and an odd-length
        // list throws at storage[i + 1].
        for (int i = 0; i < storage.length; i += 2) {
            game.store((String) storage[i], (Integer) storage[i + 1]);
        }
        return game;
    }

    private void loadConfig(String text) throws IOException {
        Files.writeString(configDir.resolve("touhou_little_maid_craft-common.toml"), text);
        // Reloads the shared mod's config from the temp dir, which changes Config for every later
        // game until defaultConfig runs.
        MaidCraftExample.mod.loadConfigs(configDir);
    }

    @AfterEach
    void defaultConfig() {
        // Reloading from a directory with no config file runs after every test, so each test
        // starts from the same config.
        MaidCraftExample.mod.loadConfigs(Path.of("no-config-here"));
    }

    @Test
    void loadingGivesForgeTlmAndJeiTheModsParts() {
        // This second call returns at once because mod is already set, so the checks read what the
        // first load registered.
        MaidCraftExample.loadGame();
        assertTrue(Config.enableCraftingTableRecipes);
        assertEquals(20, Config.craftingDelayTicks);
        assertEquals(1, ModItems.THINK_I_HAVE_MATERIALS.get().getMaxStackSize());
        assertEquals(ModItems.THINK_I_HAVE_MATERIALS.get(), MaidCraftExample.item("touhou_little_maid_craft:think_i_have_materials"));
        assertEquals(ModItems.THINK_I_HAVE_MATERIALS.get(), MaidCraftExample.toolsTab.getEntries().get(0).m_41720_());
        assertEquals("key.touhou_maid_craft.request_craft", MaidCraftExample.keyMappings.mappings().get(0).getName());
        assertTrue(TaskManager.findTask(MaidCraftingWorkTask.UID).orElseThrow() instanceof MaidCraftingWorkTask);
        assertTrue(TaskDataRegister.isRegistered(MaidCraftingData.KEY));
        assertSame(MaidCraftingBauble.INSTANCE, BaubleManager.getBauble(ModItems.THINK_I_HAVE_MATERIALS.get()));
        // Sending a request packet that holds ItemStack.f_41583_ must complete without throwing.
        ModMessages.CHANNEL.sendToServer(new RequestMaidCraftingPacket(ItemStack.f_41583_));
    }

    @Test
    void requestKeyOverChestCraftsItIntoStorage() {
        // 8 planks fill the chest recipe exactly, so storage ends up holding only the chest.
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        String said = request(game, "minecraft:chest");
        assertTrue(said.contains("我这就去合成啦"), said);
        assertTrue(said.contains("合成完成啦"), said);
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
        assertTrue(game.maid.m_20183_().m_123331_(MaidCraftExample.TABLE_POS) <= 5.0625);
    }

    @Test
    void planSavedMidCraftFinishesFromAFreshPlan() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        game.pressRequestKey(new ItemStack(MaidCraftExample.item("minecraft:chest")));
        // Ticks until the current task reaches PLACING, then swaps in a plan round-tripped through
        // save data; the loaded copy must keep TABLE_POS as its target.
        while (game.plan().current().phase() != MaidCraftingTask.Phase.PLACING) {
            game.level.tick();
        }
        assertEquals(MaidCraftExample.TABLE_POS, saveAndLoad(game).current().targetPos());
        run(game);
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
    }

    @Test
    void planSavedWhileHoldingBackSubCraftOutputsKeepsThem() {
        MaidCraftExample game = chestFromTwoLogsAfterFirstSubCraft();
        saveAndLoad(game);
        run(game);
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
    }

    /** A chest asked for with 2 logs in storage and the bauble worn, run until the first planks sub-craft is done. */
    static MaidCraftExample chestFromTwoLogsAfterFirstSubCraft() {
        MaidCraftExample game = gameWith("minecraft:oak_log", 2);
        game.wearBauble();
        game.pressRequestKey(new ItemStack(MaidCraftExample.item("minecraft:chest")));
        // Each log makes 4 planks and the chest needs 8, so two sub-crafts come first; after the
        // first one, storage holds 1 log and the 4 planks stay with the plan.
        while (game.plan().totalCrafts() < 1) {
            game.level.tick();
        }
        return game;
    }

    private static MaidCraftingPlan saveAndLoad(MaidCraftExample game) {
        // Writes the plan with the data key, passes the result through m_6426_(), reads it back
        // and installs it on the maid, so later ticks run from the loaded copy.
        MaidCraftingPlan loaded = MaidCraftingData.KEY.readSaveData(MaidCraftingData.KEY.writeSaveData(game.plan()).m_6426_());
        game.maid.setAndSyncData(MaidCraftingData.KEY, loaded);
        return loaded;
    }

    @Test
    void missingMaterialsAreNamedWithTheirCountAndNothingIsUsed() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 3);
        // The chest needs 8 planks and only 3 are stored, so the reply names 5 missing and the 3
        // stay in storage.
        assertTrue(request(game, "minecraft:chest").contains("还差任意木板 x5哦"));
        assertEquals(Map.of("minecraft:oak_planks", 3), game.storageContents());
    }

    @Test
    void itemWithoutRecipeIsRefused() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        // No recipe in the example world outputs oak logs.
        assertTrue(request(game, "minecraft:oak_log").contains("找不到能自动合成的配方"));
    }

    @Test
    void requestsThatFindNoNetworkOrNoCraftingMaidAreRefused() {
        MaidCraftExample noNetwork = gameWith("minecraft:oak_planks", 8);
        // First case: the network is removed from NETWORK_POS.
        API.instance().getNetworkManager(noNetwork.level).removeNetwork(MaidCraftExample.NETWORK_POS);
        assertTrue(request(noNetwork, "minecraft:chest").contains("附近找不到精致存储网络"));

        MaidCraftExample farAway = gameWith("minecraft:oak_planks", 8);
        // Second case: the maid is moved to 20.5 on the first coordinate, while the player stands
        // at 0.5.
        farAway.maid.setPos(20.5, 64, 0.5);
        request(farAway, "minecraft:chest");
        assertEquals(List.of("附近没有可执行合成的女仆"), farAway.player.messages());

        MaidCraftExample idle = gameWith("minecraft:oak_planks", 8);
        // Third case: the maid has no task, so no plan is made and storage is untouched.
        idle.maid.setTask(null);
        request(idle, "minecraft:chest");
        assertEquals(List.of("请先将女仆切换到合成工作模式"), idle.player.messages());
        assertNull(idle.plan());
        assertEquals(Map.of("minecraft:oak_planks", 8), idle.storageContents());
    }

    @Test
    void craftingGridOfTheNetworkServesWhenThereIsNoTable() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 8);
        // Replacing the table with a plain Block leaves the crafting grid at (-5, 64, 0) as the
        // only station for the chest.
        game.level.setBlock(MaidCraftExample.TABLE_POS, new BlockState(new Block()));
        BlockPos grid = new BlockPos(-5, 64, 0);
        game.network.addNode(new GridNetworkNode(grid, GridType.CRAFTING));
        request(game, "minecraft:chest");
        assertEquals(Map.of("minecraft:chest", 1), game.storageContents());
        assertTrue(game.maid.m_20183_().m_123331_(grid) <= 5.0625);
    }

    @Test
    void shapedRecipeSmallerThanTheGridIsPlacedByItsOwnWidth() {
        MaidCraftExample game = gameWith("minecraft:oak_planks", 4);
        Ingredient planks = Ingredient.m_204132_(ItemTags.f_13168_);
        // This 2-by-2 recipe lists its four planks as two rows of width 2, and the 4 stored planks
        // are exactly enough for it.
        game.level.m_7465_().add(new ShapedRecipe(new ResourceLocation("minecraft:crafting_table"), 2, 2,
                new NonNullList<>(List.of(planks, planks, planks, planks)),
                new ItemStack(MaidCraftExample.item("minecraft:crafting_table"))));
        request(game, "minecraft:crafting_table");
        assertEquals(Map.of("minecraft:crafting_table", 1), game.storageContents());
    }

    @Test
    void stageThatOutwaitsItsTimeoutFailsAndHandsCachedOutputsBack() {
        MaidCraftExample game = chestFromTwoLogsAfterFirstSubCraft();
        // Before the long walk, the first sub-craft is done: one log is left, and its 4 planks are
        // held by the plan.
        assertEquals(Map.of("minecraft:oak_log", 1), game.storageContents());
        game.plan().current().setNetworkPos(new BlockPos(9000, 64, 0)); // a walk longer than a stage may last
        String said = run(game);
        assertTrue(said.contains("等得太久啦"), said);
        // The failure returns the 4 held planks to storage, beside the unused log.
        assertEquals(Map.of("minecraft:oak_log", 1, "minecraft:oak_planks", 4), game.storageContents());
    }

    @Test
    void configTurnsTableRecipesOffAndDelaysCrafting() throws IOException {
        // With table recipes off, the chest has no recipe.
        loadConfig("enableCraftingTableRecipes = false\n");
        assertTrue(request(gameWith("minecraft:oak_planks", 8), "minecraft:chest").contains("找不到能自动合成的配方"));

        loadConfig("craftingDelayTicks = 100\n");
        MaidCraftExample slow = gameWith("minecraft:oak_planks", 8);
        String slowLog = request(slow, "minecraft:chest");
        defaultConfig();
        String log = request(gameWith("minecraft:oak_planks", 8), "minecraft:chest");
        // A delay of 100 against the default 20 makes the start message appear 80 ticks later.
        assertEquals(startTick(log) + 80, startTick(slowLog));

        loadConfig("craftingDelayTicks = 500\n");
        // The value 500 is not applied, so the delay stays at the 20 restored by defaultConfig
        // just before.
        assertEquals(20, Config.craftingDelayTicks);
    }

    private static long startTick(String log) {
        String line = log.lines().filter(l -> l.contains("开始帮你合成啦")).findFirst().orElseThrow();
        // For example, a line that starts with [tick 42] gives 42, the text between "tick " (5
        // characters) and the first ']'.
        return Long.parseLong(line.substring(line.indexOf("tick ") + 5, line.indexOf(']')));
    }
}
