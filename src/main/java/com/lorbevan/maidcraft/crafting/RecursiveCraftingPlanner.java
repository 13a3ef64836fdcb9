/*
 * Builds the whole ordered task list for a main task before any work starts, by depth-first search
 * over a simulated copy of the network's item counts. planTask plans each requirement, consumes it
 * from the simulation, then adds the task's output and appends the task after its prerequisites.
 * planRequirement tries every recipe for every item an ingredient accepts and undoes the
 * simulation and task list when a branch fails. Depth, task count and the set of recipes on the
 * current path bound the search, and ingredients that could not be made are named in
 * failedIngredient.
 */
package com.lorbevan.maidcraft.crafting;

import com.mojang.logging.LogUtils;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.storage.IStorage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public final class RecursiveCraftingPlanner {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Cap on tasks in one plan; reaching it stops planning more crafts in the branch being worked
     * on.
     */
    private static final int MAX_PLAN_CRAFTS = 32;
    /**
     * Recursion deeper than this fails, separately from the cycle check on active.
     */
    private static final int MAX_DEPTH = 8;

    private RecursiveCraftingPlanner() {
    }

    public static List<MaidCraftingTask> plan(ServerLevel level, INetwork network, MaidCraftingTask mainTask) {
        // Discards the failure description; the other overload returns it to the caller.
        return plan(level, network, mainTask, new StringBuilder());
    }

    /**
     * Returns the ordered tasks with mainTask last, or null if a requirement cannot be met, in
     * which case failedIngredient holds comma-separated descriptions.
     */
    public static List<MaidCraftingTask> plan(ServerLevel level, INetwork network, MaidCraftingTask mainTask, StringBuilder failedIngredient) {
        // Refreshes the network before the simulated inventory is copied from it.
        RefinedStorageBridge.refresh(network);
        VirtualInventory inventory = VirtualInventory.from(network);
        // Diagnostic logging only; neither this line nor the next affects the plan.
        LOGGER.info("[MaidCrafting] RecipeManager recipes={}, byKey chest={}, oak_planks={}, iron_ingot_from_iron_block={}", level.m_7465_().m_44051_().size(), level.m_7465_().m_44043_(new ResourceLocation("minecraft:chest")).isPresent(), level.m_7465_().m_44043_(new ResourceLocation("minecraft:oak_planks")).isPresent(), level.m_7465_().m_44043_(new ResourceLocation("minecraft:iron_ingot_from_iron_block")).isPresent());
        LOGGER.info("[MaidCrafting] Planning {}; oak_log={}, iron_ingot={}, chest={}, hopper={}, planks={}", mainTask.recipeId(), inventory.count(Items.f_41837_), inventory.count(Items.f_42416_), inventory.count(Items.f_42009_), inventory.count(Items.f_42155_), inventory.available(planksIngredient(level)));
        List<MaidCraftingTask> tasks = new ArrayList<>();
        Set<ResourceLocation> active = new HashSet<>();
        if (planTask(level, network, mainTask, inventory, tasks, active, 0, failedIngredient)) {
            LOGGER.debug("[MaidCrafting] Planned {} tasks for {}", tasks.size(), mainTask.recipeId());
            return tasks;
        }
        LOGGER.warn("[MaidCrafting] Failed to plan recursive crafting for {}", mainTask.recipeId());
        return null;
    }

    private static boolean planTask(ServerLevel level, INetwork network, MaidCraftingTask task, VirtualInventory inventory, List<MaidCraftingTask> tasks, Set<ResourceLocation> active, int depth, StringBuilder failedIngredient) {
        // The active check sits before the try, so a rejected repeat never reaches the finally and
        // cannot remove its ancestor's entry from the path.
        if (depth > MAX_DEPTH || tasks.size() >= MAX_PLAN_CRAFTS || !active.add(task.recipeId())) {
            return false;
        }

        try {
            if (task.reagent() != null) {
                if (!planRequirement(level, network, task.reagent(), 1, inventory, tasks, active, depth, failedIngredient)) {
                    LOGGER.warn("[MaidCrafting] Task {} failed at reagent {}", task.recipeId(), describe(task.reagent()));
                    return false;
                }
                // Consumed right after planning, so the next requirement sees the lowered stock.
                consume(inventory, task.reagent(), 1);
            }

            for (CraftRequirement requirement : task.pedestalRequirements()) {
                if (!planRequirement(level, network, requirement.ingredient(), requirement.count(), inventory, tasks, active, depth, failedIngredient)) {
                    LOGGER.warn("[MaidCrafting] Task {} failed at ingredient {}", task.recipeId(), describe(requirement.ingredient()));
                    return false;
                }
                consume(inventory, requirement.ingredient(), requirement.count());
            }

            // The task is appended after every prerequisite it planned, and its output enters the
            // simulation for later siblings and for its parent.
            inventory.add(task.output().m_41720_(), task.output().m_41613_());
            task.setNetworkPos(network.getPosition());
            tasks.add(task);
            return true;
        } finally {
            // Leaves the path on success and on failure alike, so the same recipe can be planned
            // again in another branch.
            active.remove(task.recipeId());
        }
    }

    private static boolean planRequirement(ServerLevel level, INetwork network, Ingredient ingredient, int count, VirtualInventory inventory, List<MaidCraftingTask> tasks, Set<ResourceLocation> active, int depth, StringBuilder failedIngredient) {
        int available = inventory.available(ingredient);
        // Only the shortfall is crafted; when stock already covers count, the loop does not run
        // and the result is true.
        int missing = Math.max(0, count - available);
        int satisfied = 0;
        // Each pass adds one craft: if the chosen output's m_41613_ is 4 and 8 are missing, the
        // loop runs twice. A pass that finds no working candidate fails the whole requirement.
        while (satisfied < missing && tasks.size() < MAX_PLAN_CRAFTS) {
            MaidCraftingTask chosen = null;
            // Length of the failure text before this pass, so messages left by abandoned branches
            // are cut off once a candidate succeeds.
            int failureLength = failedIngredient.length();
            List<ItemStack> options = new ArrayList<>();
            for (ItemStack option : ingredient.m_43908_()) {
                if (!option.m_41619_()) {
                    options.add(option);
                }
            }
            // Vanilla items are tried before modded variants
            options.sort(Comparator.comparingInt(option -> ForgeRegistries.ITEMS.getKey(option.m_41720_()).m_135827_().equals("minecraft") ? 0 : 1));
            for (ItemStack option : options) {
                List<MaidCraftingTask> candidates = CraftingRecipeResolver.resolveAll(level, network, option);
                StringBuilder candidateIds = new StringBuilder();
                for (MaidCraftingTask candidate : candidates) {
                    if (candidateIds.length() > 0) {
                        candidateIds.append(", ");
                    }
                    candidateIds.append(candidate.recipeId());
                }
                LOGGER.info("[MaidCrafting] Candidates for {}: [{}]", describeOption(option), candidateIds);
                for (MaidCraftingTask candidate : candidates) {
                    // Skips recipes already on the current path to avoid cycles.
                    if (active.contains(candidate.recipeId())) {
                        continue;
                    }
                    // The snapshot and task count taken before each attempt let a failed branch be
                    // undone completely, leaving no half-planned tasks or consumed stock.
                    Map<Item, Integer> inventorySnapshot = inventory.snapshot();
                    int taskStart = tasks.size();
                    if (planTask(level, network, candidate, inventory, tasks, active, depth + 1, failedIngredient)) {
                        chosen = candidate;
                        failedIngredient.setLength(failureLength);
                        break;
                    }
                    inventory.restore(inventorySnapshot);
                    truncate(tasks, taskStart);
                }
                if (chosen != null) {
                    break;
                }
            }
            if (chosen == null) {
                LOGGER.warn("[MaidCrafting] No craftable variant for ingredient {}, required={}, available={}", describe(ingredient), count, inventory.available(ingredient));
                if (failedIngredient.length() == 0) {
                    failedIngredient.append(describe(ingredient));
                } else {
                    failedIngredient.append(", ").append(describe(ingredient));
                }
                return false;
            }
            satisfied += Math.max(1, chosen.output().m_41613_());
        }
        // False only when the task cap ended the loop before the shortfall was covered.
        return satisfied >= missing;
    }

    /**
     * Takes count matching items from the simulation, vanilla items first: needing 3 with 2 of a
     * minecraft item and 5 of another takes 2, then 1. If stock runs short, the rest is silently
     * not taken, and emptied entries stay in the map at 0.
     */
    private static void consume(VirtualInventory inventory, Ingredient ingredient, int count) {
        if (ingredient == null || count <= 0) {
            return;
        }
        int remaining = count;
        List<Item> items = new ArrayList<>(inventory.counts.keySet());
        items.sort(Comparator.comparing(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("minecraft") ? 0 : 1));
        for (Item item : items) {
            if (remaining <= 0) {
                break;
            }
            if (ingredient.test(new ItemStack(item))) {
                int current = inventory.counts.getOrDefault(item, 0);
                int used = Math.min(remaining, current);
                inventory.counts.put(item, current - used);
                remaining -= used;
            }
        }
    }

    /**
     * Drops tasks from the end until the list has size entries.
     */
    private static void truncate(List<MaidCraftingTask> tasks, int size) {
        while (tasks.size() > size) {
            tasks.remove(tasks.size() - 1);
        }
    }

    /**
     * Tag-based planks ingredient, used only for the log line in plan.
     */
    private static Ingredient planksIngredient(ServerLevel level) {
        return Ingredient.m_204132_(ItemTags.f_13168_);
    }

    private static String describe(Ingredient ingredient) {
        return IngredientDisplay.describe(ingredient);
    }

    private static String describeOption(ItemStack stack) {
        return stack.m_41786_().getString();
    }

    // Simulated item counts of the network, updated as crafts are planned
    private static final class VirtualInventory {
        /**
         * Maps each item to its summed count; entries can fall to 0 but are not removed.
         */
        private final Map<Item, Integer> counts = new HashMap<>();

        private static VirtualInventory from(INetwork network) {
            VirtualInventory inventory = new VirtualInventory();
            // Sums stacks of the same item across every storage into one count.
            for (IStorage<ItemStack> storage : network.getItemStorageCache().getStorages()) {
                for (ItemStack stack : storage.getStacks()) {
                    if (!stack.m_41619_()) {
                        inventory.counts.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
                    }
                }
            }
            return inventory;
        }

        /**
         * Sums the counts of every item the ingredient accepts, testing a new ItemStack of each
         * item.
         */
        private int available(Ingredient ingredient) {
            int total = 0;
            for (Map.Entry<Item, Integer> entry : this.counts.entrySet()) {
                if (ingredient.test(new ItemStack(entry.getKey()))) {
                    total += entry.getValue();
                }
            }
            return total;
        }

        private int count(Item item) {
            return this.counts.getOrDefault(item, 0);
        }

        private void add(Item item, int count) {
            this.counts.merge(item, count, Integer::sum);
        }

        /**
         * A shallow copy is enough because the values are immutable Integers.
         */
        private Map<Item, Integer> snapshot() {
            return new HashMap<>(this.counts);
        }

        /**
         * Replaces all counts in place, so the map object itself never changes.
         */
        private void restore(Map<Item, Integer> snapshot) {
            this.counts.clear();
            this.counts.putAll(snapshot);
        }
    }
}
