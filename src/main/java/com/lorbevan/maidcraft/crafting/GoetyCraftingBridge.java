/*
 * Runs a Goety ritual at a dark altar with materials from a Refined Storage network. prepare finds
 * or reuses the altar, looks up the RitualRecipe, checks there are enough empty pedestals, then
 * moves pedestal items one at a time from the network onto them and takes the reagent last before
 * starting the ritual. isCrafting and isComplete poll whether the altar still holds a current
 * ritual recipe. findOutputPos and takeOutput look for the result first in the altar's slot 0,
 * then among dropped items within 6 blocks. recoverPedestals sends pedestal contents back to the
 * network.
 */
package com.lorbevan.maidcraft.crafting;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.refinedmods.refinedstorage.api.network.INetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public final class GoetyCraftingBridge {
    private GoetyCraftingBridge() {
    }

    /**
     * Scans a cube from -32 to 32 on each axis around the maid and returns the first
     * DarkAltarBlockEntity in iteration order, or null.
     */
    public static DarkAltarBlockEntity findAltar(Level level, EntityMaid maid) {
        BlockPos center = maid.m_20183_();
        int range = 32;
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-range, -range, -range),
                center.m_7918_(range, range, range))) {
            if (level.m_7702_(pos) instanceof DarkAltarBlockEntity altar) {
                return altar;
            }
        }
        return null;
    }

    public static boolean prepare(ServerLevel level, EntityMaid maid, MaidCraftingTask task, INetwork network, Player player) {
        // A stored target is reused only if it still holds an altar; otherwise a new search runs
        // and the target is replaced.
        DarkAltarBlockEntity altar = task.targetPos() != null && level.m_7702_(task.targetPos()) instanceof DarkAltarBlockEntity found ? found : null;
        if (altar == null) {
            altar = findAltar(level, maid);
            if (altar == null) {
                task.setError("主人，你连黑暗祭坛都没摆出来，我没办法帮你合成啦");
                return false;
            }
            task.setTargetPos(altar.m_58899_());
        }

        RitualRecipe recipe = getRecipe(level, task);
        if (recipe == null) {
            task.setError("主人，这个祭祀仪式我不太会呢");
            return false;
        }

        List<PedestalBlockEntity> pedestals = recipe.getRitual().getPedestals(level, altar.m_58899_());
        List<PedestalBlockEntity> freePedestals = new ArrayList<>();
        for (PedestalBlockEntity pedestal : pedestals) {
            IItemHandler handler = getItemHandler(pedestal);
            // A pedestal counts as free only when it exposes an item handler and its slot 0 is
            // empty.
            if (handler != null && handler.getStackInSlot(0).m_41619_()) {
                freePedestals.add(pedestal);
            }
        }

        // Sum of all requirement counts, one pedestal per item. Example: counts 2 and 1 need 3
        // free pedestals.
        int needed = totalPedestalItems(task);
        if (freePedestals.size() < needed) {
            task.setError("主人，黑暗祭坛旁边空着的底座不够啦，快摆好再叫我");
            return false;
        }

        // Place one item per free pedestal, in requirement order.
        int pedestalIndex = 0;
        // The size check above ensures pedestalIndex stays within freePedestals. If a later step
        // fails, items already placed stay on their pedestals.
        for (CraftRequirement requirement : task.pedestalRequirements()) {
            for (int i = 0; i < requirement.count(); i++) {
                Optional<ItemStack> extracted = RefinedStorageBridge.extractOne(network, requirement.ingredient());
                if (extracted.isEmpty()) {
                    task.setError("主人，放材料的时候材料不见了，我好难过");
                    return false;
                }
                PedestalBlockEntity pedestal = freePedestals.get(pedestalIndex++);
                IItemHandler handler = getItemHandler(pedestal);
                // With no handler, the whole extracted stack counts as leftover and goes back to
                // the network.
                ItemStack leftover = handler == null ? extracted.get() : handler.insertItem(0, extracted.get(), false);
                if (!leftover.m_41619_()) {
                    RefinedStorageBridge.insert(network, leftover);
                    task.setError("主人，有个底座放不下这个材料呢");
                    return false;
                }
            }
        }

        // Taken only after every pedestal is filled, so a failed placement never consumes the
        // reagent.
        ItemStack activation = RefinedStorageBridge.extractOne(network, task.reagent()).orElse(ItemStack.f_41583_);
        if (activation.m_41619_()) {
            task.setError("主人，缺少仪式需要的媒介物品啦");
            return false;
        }

        // craftStarted is set only after the ritual has been started.
        altar.startRitual(player, activation, recipe);
        task.setCraftStarted(true);
        return true;
    }

    public static boolean isCrafting(ServerLevel level, MaidCraftingTask task) {
        if (task.targetPos() == null) {
            return false;
        }
        // True while the altar at the target reports a current ritual recipe.
        return level.m_7702_(task.targetPos()) instanceof DarkAltarBlockEntity altar && altar.getCurrentRitualRecipe() != null;
    }

    public static boolean isComplete(ServerLevel level, MaidCraftingTask task) {
        // Requires craftStarted, so an altar that is idle before any ritual starts is not counted
        // as complete.
        if (!task.craftStarted() || task.targetPos() == null) {
            return false;
        }
        return level.m_7702_(task.targetPos()) instanceof DarkAltarBlockEntity altar && altar.getCurrentRitualRecipe() == null;
    }

    public static BlockPos findOutputPos(ServerLevel level, MaidCraftingTask task) {
        if (task.targetPos() == null) {
            return null;
        }
        if (level.m_7702_(task.targetPos()) instanceof DarkAltarBlockEntity altar) {
            IItemHandler handler = getItemHandler(altar);
            if (handler != null) {
                ItemStack slot = handler.getStackInSlot(0);
                if (matchesOutput(slot, task.output())) {
                    return task.targetPos();
                }
            }
        }
        // Falls back to dropped items in the target block's box grown by 6 on each side; returns
        // the first match's position.
        for (ItemEntity item : level.m_45976_(ItemEntity.class, new AABB(task.targetPos()).m_82400_(6.0))) {
            if (matchesOutput(item.m_32055_(), task.output())) {
                return item.m_20183_();
            }
        }
        return null;
    }

    public static ItemStack takeOutput(ServerLevel level, MaidCraftingTask task) {
        if (task.targetPos() != null && level.m_7702_(task.targetPos()) instanceof DarkAltarBlockEntity altar) {
            IItemHandler handler = getItemHandler(altar);
            if (handler != null) {
                ItemStack slot = handler.getStackInSlot(0);
                if (matchesOutput(slot, task.output())) {
                    // Extracts the slot's full count as reported at this moment.
                    return handler.extractItem(0, slot.m_41613_(), false);
                }
            }
        }
        if (task.targetPos() == null) {
            return ItemStack.f_41583_;
        }
        for (ItemEntity item : level.m_45976_(ItemEntity.class, new AABB(task.targetPos()).m_82400_(6.0))) {
            if (matchesOutput(item.m_32055_(), task.output())) {
                // The entity's stack is captured before m_146870_ is called on the entity, and
                // that stack is returned.
                ItemStack stack = item.m_32055_();
                item.m_146870_();
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    private static boolean matchesOutput(ItemStack stack, ItemStack output) {
        // Both stacks must be non-empty; the match is then decided by m_150930_ against
        // output.m_41720_().
        return !stack.m_41619_() && !output.m_41619_() && stack.m_150930_(output.m_41720_());
    }

    /**
     * Does nothing without an altar at the target or a resolvable recipe. Otherwise it empties
     * slot 0, up to 64 items, of every pedestal the ritual reports, including ones this task did
     * not fill.
     */
    public static void recoverPedestals(ServerLevel level, MaidCraftingTask task, INetwork network) {
        if (task.targetPos() == null || !(level.m_7702_(task.targetPos()) instanceof DarkAltarBlockEntity altar)) {
            return;
        }
        RitualRecipe recipe = getRecipe(level, task);
        if (recipe == null) {
            return;
        }
        for (PedestalBlockEntity pedestal : recipe.getRitual().getPedestals(level, task.targetPos())) {
            IItemHandler handler = getItemHandler(pedestal);
            if (handler == null) {
                continue;
            }
            ItemStack leftover = handler.extractItem(0, 64, false);
            if (!leftover.m_41619_()) {
                RefinedStorageBridge.insert(network, leftover);
            }
        }
    }

    /**
     * Null when the id is unknown or names a recipe that is not a RitualRecipe.
     */
    private static RitualRecipe getRecipe(ServerLevel level, MaidCraftingTask task) {
        Recipe<?> recipe = level.m_7465_().m_44043_(task.recipeId()).orElse(null);
        return recipe instanceof RitualRecipe ritualRecipe ? ritualRecipe : null;
    }

    private static IItemHandler getItemHandler(BlockEntity entity) {
        // Null when the block entity offers no item handler capability; callers check for that.
        return entity.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElse(null);
    }

    private static int totalPedestalItems(MaidCraftingTask task) {
        int count = 0;
        for (CraftRequirement requirement : task.pedestalRequirements()) {
            count += requirement.count();
        }
        return count;
    }
}
