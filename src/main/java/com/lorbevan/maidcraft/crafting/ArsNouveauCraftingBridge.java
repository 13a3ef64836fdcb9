/*
 * Carries out Ars Nouveau enchanting-apparatus and imbuement crafts for a maid, using items from a
 * Refined Storage network. A prepare method finds the station: it uses the task's stored targetPos
 * first, or else the first match in a cube around the maid. It then fills free arcane pedestals
 * with the task's pedestal items, places the reagent or input in slot 0 and marks the task
 * started. Callers then poll isApparatusCrafting or the is*Complete checks, and finally call the
 * matching collect method, which sends the output and any pedestal stacks back to the network. The
 * methods share state only through the task's targetPos, craftStarted flag and error.
 */
package com.lorbevan.maidcraft.crafting;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.hollingsworth.arsnouveau.common.block.tile.ArcanePedestalTile;
import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;
import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;
import com.refinedmods.refinedstorage.api.network.INetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ArsNouveauCraftingBridge {
    private ArsNouveauCraftingBridge() {
    }

    public static EnchantingApparatusTile findApparatus(Level level, EntityMaid maid) {
        return find(level, maid, EnchantingApparatusTile.class);
    }

    public static ImbuementTile findImbuement(Level level, EntityMaid maid) {
        return find(level, maid, ImbuementTile.class);
    }

    public static boolean prepareApparatus(ServerLevel level, EntityMaid maid, MaidCraftingTask task, INetwork network, Player player) {
        // Reuses the station stored on the task while m_7702_ still returns an apparatus there. A
        // null or stale position falls through to a fresh search, and the result is saved so that
        // later polls and collection address the same block.
        EnchantingApparatusTile tile = task.targetPos() != null && level.m_7702_(task.targetPos()) instanceof EnchantingApparatusTile found ? found : null;
        if (tile == null) {
            tile = findApparatus(level, maid);
            if (tile == null) {
                task.setError("主人，你没有摆出附魔装置的结构，我没办法帮你合成啦");
                return false;
            }
            task.setTargetPos(tile.m_58899_());
        }

        List<BlockPos> pedestalPositions = tile.pedestalList();
        // Only pedestals whose current stack passes m_41619_ are used, so a pedestal already
        // holding something is left alone.
        List<ArcanePedestalTile> freePedestals = new ArrayList<>();
        for (BlockPos pos : pedestalPositions) {
            if (level.m_7702_(pos) instanceof ArcanePedestalTile pedestal && pedestal.getStack().m_41619_()) {
                freePedestals.add(pedestal);
            }
        }
        // This runs before any extraction, so a shortage moves nothing out of storage. For
        // example, requirements with counts 2 and 1 need at least 3 such pedestals.
        if (freePedestals.size() < totalPedestalItems(task)) {
            task.setError("主人，旁边空着的源力基座不够啦，快摆好哦");
            return false;
        }

        int index = 0;
        // Each unit of a requirement takes one extracted item and the next pedestal in list order.
        // With counts 2 and 1, index runs 0 and 1 for the first requirement and 2 for the second,
        // which stays below the size checked above.
        for (CraftRequirement requirement : task.pedestalRequirements()) {
            for (int i = 0; i < requirement.count(); i++) {
                Optional<ItemStack> extracted = RefinedStorageBridge.extractOne(network, requirement.ingredient());
                if (extracted.isEmpty()) {
                    task.setError("主人，放材料的时候材料不见了，我好难过");
                    return false;
                }
                freePedestals.get(index++).setStack(extracted.get());
            }
        }

        // The reagent is pulled only after the pedestals are filled. A failed extraction turns
        // into f_41583_, so one m_41619_ test covers both outcomes.
        ItemStack reagent = RefinedStorageBridge.extractOne(network, task.reagent()).orElse(ItemStack.f_41583_);
        if (reagent.m_41619_()) {
            task.setError("主人，缺少附魔用的媒介物品啦");
            return false;
        }
        // craftingPossible is asked before the reagent goes into slot 0. On refusal the reagent is
        // inserted back into the network before the error is set.
        if (!tile.craftingPossible(reagent, player)) {
            RefinedStorageBridge.insert(network, reagent);
            task.setError("主人，这个配方用现在的装置做不出来呢");
            return false;
        }

        tile.m_6836_(0, reagent);
        // The craftStarted flag is what isApparatusComplete and isImbuementComplete require before
        // they report success.
        task.setCraftStarted(true);
        return true;
    }

    public static boolean prepareImbuement(ServerLevel level, EntityMaid maid, MaidCraftingTask task, INetwork network, Player player) {
        ImbuementTile tile = task.targetPos() != null && level.m_7702_(task.targetPos()) instanceof ImbuementTile found ? found : null;
        if (tile == null) {
            tile = findImbuement(level, maid);
            if (tile == null) {
                task.setError("主人，你没有摆出注魔装置的结构，我没办法帮你合成啦");
                return false;
            }
            task.setTargetPos(tile.m_58899_());
        }

        // Pedestals are selected as in the apparatus path, but the positions come from
        // getNearbyPedestals instead of pedestalList.
        List<BlockPos> positions = tile.getNearbyPedestals();
        List<ArcanePedestalTile> freePedestals = new ArrayList<>();
        for (BlockPos pos : positions) {
            if (level.m_7702_(pos) instanceof ArcanePedestalTile pedestal && pedestal.getStack().m_41619_()) {
                freePedestals.add(pedestal);
            }
        }
        if (freePedestals.size() < totalPedestalItems(task)) {
            task.setError("主人，旁边空着的源力基座不够啦，快摆好哦");
            return false;
        }

        int index = 0;
        for (CraftRequirement requirement : task.pedestalRequirements()) {
            for (int i = 0; i < requirement.count(); i++) {
                Optional<ItemStack> extracted = RefinedStorageBridge.extractOne(network, requirement.ingredient());
                if (extracted.isEmpty()) {
                    task.setError("主人，放材料的时候材料不见了，我好难过");
                    return false;
                }
                freePedestals.get(index++).setStack(extracted.get());
            }
        }

        ItemStack input = RefinedStorageBridge.extractOne(network, task.reagent()).orElse(ItemStack.f_41583_);
        if (input.m_41619_()) {
            task.setError("主人，缺少注魔的输入物品啦");
            return false;
        }
        // Unlike the apparatus path, the input is put in slot 0 first and getRecipeNow is
        // consulted afterwards. On null the method returns false with an error and craftStarted
        // stays unset.
        tile.m_6836_(0, input);
        if (tile.getRecipeNow() == null) {
            task.setError("主人，注魔装置说这个配方做不了呢");
            return false;
        }
        task.setCraftStarted(true);
        return true;
    }

    public static boolean isApparatusCrafting(ServerLevel level, MaidCraftingTask task) {
        // Ignores craftStarted and reports only the isCrafting flag of an apparatus at the stored
        // position.
        return task.targetPos() != null && level.m_7702_(task.targetPos()) instanceof EnchantingApparatusTile tile && tile.isCrafting;
    }

    public static boolean isApparatusComplete(ServerLevel level, MaidCraftingTask task) {
        // Success needs all three: the craft was started, the apparatus is no longer crafting, and
        // slot 0 holds a stack that fails m_41619_.
        return task.craftStarted() && task.targetPos() != null
                && level.m_7702_(task.targetPos()) instanceof EnchantingApparatusTile tile
                && !tile.isCrafting && !tile.m_8020_(0).m_41619_();
    }

    public static boolean isImbuementComplete(ServerLevel level, MaidCraftingTask task) {
        // Completion is read as slot 0 holding a stack while getRecipeNow returns null.
        // prepareImbuement fails on a null getRecipeNow right after filling slot 0, so a started
        // task does not begin in this state.
        return task.craftStarted() && task.targetPos() != null
                && level.m_7702_(task.targetPos()) instanceof ImbuementTile tile
                && !tile.m_8020_(0).m_41619_() && tile.getRecipeNow() == null;
    }

    public static void collectApparatus(ServerLevel level, MaidCraftingTask task, INetwork network) {
        // Does nothing if the stored position no longer holds an apparatus. Otherwise slot 0 goes
        // into the network and is cleared, and then every pedestal in pedestalList is emptied into
        // the network as well.
        if (task.targetPos() == null || !(level.m_7702_(task.targetPos()) instanceof EnchantingApparatusTile tile)) return;
        ItemStack output = tile.m_8020_(0);
        if (!output.m_41619_()) {
            RefinedStorageBridge.insert(network, output);
            tile.m_6836_(0, ItemStack.f_41583_);
        }
        recoverArsPedestals(level, tile.pedestalList(), network);
    }

    public static void collectImbuement(ServerLevel level, MaidCraftingTask task, INetwork network) {
        // Mirrors collectApparatus for the imbuement tile and its getNearbyPedestals list.
        if (task.targetPos() == null || !(level.m_7702_(task.targetPos()) instanceof ImbuementTile tile)) return;
        ItemStack output = tile.m_8020_(0);
        if (!output.m_41619_()) {
            RefinedStorageBridge.insert(network, output);
            tile.m_6836_(0, ItemStack.f_41583_);
        }
        recoverArsPedestals(level, tile.getNearbyPedestals(), network);
    }

    /**
     * Any stack on a listed pedestal that fails m_41619_ is inserted into the network and the
     * pedestal is cleared. This makes no distinction between task leftovers and anything else
     * placed there.
     */
    private static void recoverArsPedestals(ServerLevel level, List<BlockPos> positions, INetwork network) {
        for (BlockPos pos : positions) {
            if (level.m_7702_(pos) instanceof ArcanePedestalTile pedestal && !pedestal.getStack().m_41619_()) {
                ItemStack leftover = pedestal.getStack();
                RefinedStorageBridge.insert(network, leftover);
                pedestal.setStack(ItemStack.f_41583_);
            }
        }
    }

    /**
     * Walks the cube from center minus 32 to center plus 32 on each axis, which is 65 positions
     * per side or 274,625 in all. It returns the first block entity of the requested type in
     * BlockPos iteration order, or null if there is none.
     */
    private static <T extends BlockEntity> T find(Level level, EntityMaid maid, Class<T> type) {
        BlockPos center = maid.m_20183_();
        int range = 32;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-range, -range, -range), center.m_7918_(range, range, range))) {
            BlockEntity entity = level.m_7702_(pos);
            if (type.isInstance(entity)) return type.cast(entity);
        }
        return null;
    }

    /**
     * Sums counts over pedestalRequirements. Because CraftRequirement clamps each count to at
     * least 1, the sum is at least the number of requirements and is 0 only when there are none.
     */
    private static int totalPedestalItems(MaidCraftingTask task) {
        int count = 0;
        for (CraftRequirement requirement : task.pedestalRequirements()) {
            count += requirement.count();
        }
        return count;
    }
}
