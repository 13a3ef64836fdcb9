/*
 * Drives the dark altar ritual through the test world that CraftingTableJobTest builds. Each test
 * stocks storage, requests an emerald or a bone, and then checks the maid's reply and what storage
 * holds afterwards. The altar and its pedestals are reached as item handlers by offset from
 * ALTAR_POS, so a test can fill pedestals or the altar slot before the job runs.
 * ritualWhoseDropIsTaken ticks the level until the plan reaches its COLLECTING phase and then
 * removes the dropped product. Later tests then decide whether the product turns up in the altar
 * slot or never appears at all.
 */
package com.lorbevan.maidcraft;

import static com.lorbevan.maidcraft.CraftingTableJobTest.gameWith;
import static com.lorbevan.maidcraft.CraftingTableJobTest.request;
import static com.lorbevan.maidcraft.CraftingTableJobTest.requestWithStationReplacedOnTheWay;
import static com.lorbevan.maidcraft.CraftingTableJobTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.lorbevan.maidcraft.crafting.MaidCraftingTask;
import com.lorbevan.maidcraft.example.MaidCraftExample;

import java.util.Map;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class GoetyRitualTest {
    private static MaidCraftExample ritualReady() {
        // One each of the three items the emerald ritual uses up; the storage checks below compare
        // against these counts.
        return gameWith("minecraft:amethyst_shard", 1, "minecraft:gold_ingot", 1, "minecraft:diamond", 1);
    }

    private static IItemHandler slot(MaidCraftExample game, int dx, int dz) {
        // Offset (0, 0) is the altar itself, which the Goety stub also makes a
        // PedestalBlockEntity, so one cast serves both altar and pedestals; orElseThrow fails the
        // test at once if the block offers no item handler.
        PedestalBlockEntity pedestal = (PedestalBlockEntity) game.level.m_7702_(MaidCraftExample.ALTAR_POS.m_7918_(dx, 0, dz));
        return pedestal.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElseThrow();
    }

    /** Runs the ritual and takes away the product that it dropped. */
    private static MaidCraftExample ritualWhoseDropIsTaken() {
        MaidCraftExample game = ritualReady();
        game.pressRequestKey(new ItemStack(MaidCraftExample.item("minecraft:emerald")));
        // Ticks one at a time, so the loop stops on the first tick whose phase is COLLECTING,
        // before the maid can pick up the drop.
        while (game.plan().current().phase() != MaidCraftingTask.Phase.COLLECTING) {
            game.level.tick();
        }
        game.level.m_45976_(ItemEntity.class, new AABB(MaidCraftExample.ALTAR_POS).m_82400_(6)).forEach(ItemEntity::m_146870_);
        return game;
    }

    @Test
    void ritualUsesActivationAndPedestalItemsAndStoresItsProduct() {
        MaidCraftExample game = ritualReady();
        String said = request(game, "minecraft:emerald");
        assertTrue(said.contains("合成完成啦"), said);
        // Only the emerald remains: all three inputs were spent and nothing else came back.
        assertEquals(Map.of("minecraft:emerald", 1), game.storageContents());
        // 5.0625 is 2.25 squared; the bound checks that the maid ended the job near NETWORK_POS
        // after storing the product.
        assertTrue(game.maid.m_20183_().m_123331_(MaidCraftExample.NETWORK_POS) <= 5.0625);
    }

    @Test
    void productLeftInTheAltarIsTakenFromItsSlot() {
        MaidCraftExample game = ritualWhoseDropIsTaken();
        IItemHandler altar = slot(game, 0, 0);
        // Puts the product where the altar's slot would hold it; the stub altar empties that slot
        // when the ritual ends, so the slot is free at this point.
        altar.insertItem(0, new ItemStack(MaidCraftExample.item("minecraft:emerald")), false);
        run(game);
        assertEquals(Map.of("minecraft:emerald", 1), game.storageContents());
        // The slot must be empty afterwards, which shows the product was taken out of it and not
        // merely copied into storage.
        assertTrue(altar.getStackInSlot(0).m_41619_());
    }

    @Test
    void productThatNeverAppearsFailsAfterItsWait() {
        MaidCraftExample game = ritualWhoseDropIsTaken();
        long collectingSince = game.level.m_46467_();
        // With the drop removed and the slot empty, the job can only end with the reply that the
        // product never appeared.
        assertTrue(run(game).contains("产出的物品一直没出现"));
        // The gap between the two m_46467_ readings must exceed 200, so the task waits before
        // giving up and does not fail on its first empty look.
        assertTrue(game.level.m_46467_() - collectingSince > 200);
    }

    @Test
    void tooFewFreePedestalsAreRefused() {
        MaidCraftExample game = ritualReady();
        // Bones occupy three of the pedestals, which leaves too few free ones for the ritual's
        // ingredients.
        slot(game, 2, 0).insertItem(0, new ItemStack(MaidCraftExample.item("minecraft:bone")), false);
        slot(game, -2, 0).insertItem(0, new ItemStack(MaidCraftExample.item("minecraft:bone")), false);
        slot(game, 0, 2).insertItem(0, new ItemStack(MaidCraftExample.item("minecraft:bone")), false);
        assertTrue(request(game, "minecraft:emerald").contains("空着的底座不够啦"));
        // Storage keeps all three inputs, so the refusal comes before anything is taken out.
        assertEquals(Map.of("minecraft:amethyst_shard", 1, "minecraft:gold_ingot", 1, "minecraft:diamond", 1), game.storageContents());
    }

    @Test
    void altarReplacedOnTheWayIsLookedForAgain() {
        // The helper swaps the block at ALTAR_POS while the maid is travelling; the reply that no
        // dark altar is placed shows the altar is checked again on arrival.
        assertTrue(requestWithStationReplacedOnTheWay(ritualReady(), "minecraft:emerald", MaidCraftExample.ALTAR_POS)
                .contains("你连黑暗祭坛都没摆出来"));
    }

    @Test
    void conversionRitualsAreNotOffered() {
        // Glowstone and gold into bone is reachable only through a conversion ritual, so the
        // planner finds no recipe it can run.
        assertTrue(request(gameWith("minecraft:glowstone_dust", 1, "minecraft:gold_ingot", 1), "minecraft:bone")
                .contains("找不到能自动合成的配方"));
    }
}
