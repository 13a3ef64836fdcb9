/*
 * Works out, while a plan is running, which materials the head task lacks in a Refined Storage
 * network, and puts tasks that craft them in front of it. It runs only when the maid wears the
 * MaidCraftingBauble. Requirements for the same set of items are merged before counting. Each
 * shortfall is filled with the recipe CraftingRecipeResolver picks, while finished plus new tasks
 * stay under a fixed cap.
 */
package com.lorbevan.maidcraft.crafting;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.lorbevan.maidcraft.MaidCraftingBauble;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public final class RecursiveCraftingHelper {
    /**
     * Compared with finished crafts plus pending additions, so a long-running plan stops growing
     * once it reaches this number.
     */
    private static final int MAX_TOTAL_CRAFTS = 32;

    private RecursiveCraftingHelper() {
    }

    public static boolean enqueueMissingMaterials(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan, INetwork network, Player owner) {
        MaidCraftingTask current = plan.current();
        if (current == null || !MaidCraftingBauble.isWornBy(maid)) {
            return false;
        }

        // Keyed by ingredientKey so equal ingredients pool their counts: a reagent and two
        // pedestal slots of the same item with count 1 each form one group needing 3. Insertion
        // order keeps the reagent's group first.
        Map<String, List<CraftRequirement>> groupedRequirements = new LinkedHashMap<>();
        if (current.reagent() != null) {
            groupedRequirements.computeIfAbsent(ingredientKey(current.reagent()), ignored -> new ArrayList<>())
                    .add(new CraftRequirement(current.reagent(), 1));
        }
        for (CraftRequirement requirement : current.pedestalRequirements()) {
            groupedRequirements.computeIfAbsent(ingredientKey(requirement.ingredient()), ignored -> new ArrayList<>())
                    .add(requirement);
        }

        List<MaidCraftingTask> additions = new ArrayList<>();
        for (List<CraftRequirement> group : groupedRequirements.values()) {
            int required = 0;
            for (CraftRequirement requirement : group) {
                required += requirement.count();
            }
            // The first requirement's ingredient stands for the whole group, since all of them
            // share one key.
            collectMissing(level, network, group.get(0).ingredient(), required, plan, additions);
        }

        if (additions.isEmpty()) {
            return false;
        }

        // Clears the current task's start time before new tasks are pushed in front of it.
        current.setPhaseStartedAt(0L);
        plan.prependAll(additions);
        return true;
    }

    private static void collectMissing(ServerLevel level, INetwork network, Ingredient ingredient, int required, MaidCraftingPlan plan, List<MaidCraftingTask> additions) {
        int available = RefinedStorageBridge.availableCount(network, new CraftRequirement(ingredient, required));
        int missing = required - available;
        // Each found task lowers missing by its output's m_41613_ value, at least 1. findCraftable
        // checks only the plan, not additions, so the same recipe can be added several times here:
        // four copies when 4 are missing and each yields 1.
        while (missing > 0 && (plan.totalCrafts() + additions.size()) < MAX_TOTAL_CRAFTS) {
            MaidCraftingTask craftable = findCraftable(level, network, ingredient, plan);
            if (craftable == null) {
                return;
            }
            additions.add(craftable);
            missing -= Math.max(1, craftable.output().m_41613_());
        }
    }

    private static MaidCraftingTask findCraftable(ServerLevel level, INetwork network, Ingredient ingredient, MaidCraftingPlan plan) {
        MaidCraftingTask resolved = CraftingRecipeResolver.resolveBestForIngredient(level, network, ingredient);
        if (resolved == null) {
            return null;
        }
        // A recipe already queued in the plan is not queued again, which also keeps a recipe from
        // being added while an earlier copy is still waiting.
        if (plan.containsRecipe(resolved.recipeId())) {
            return null;
        }
        resolved.setNetworkPos(network.getPosition());
        return resolved;
    }

    /**
     * Joins sorted registry names with '|', so the order of items inside an ingredient does not
     * change the key; empty stacks are skipped.
     */
    private static String ingredientKey(Ingredient ingredient) {
        if (ingredient == null) {
            return "<null>";
        }
        List<String> names = new ArrayList<>();
        for (ItemStack stack : ingredient.m_43908_()) {
            if (!stack.m_41619_()) {
                names.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            }
        }
        names.sort(String::compareTo);
        return String.join("|", names);
    }
}
