/*
 * Finds recipes whose result matches a requested item and picks the one the maid should craft.
 * resolveAll collects candidates in a fixed order: vanilla crafting table when Config allows it,
 * then Goety rituals, then Ars Nouveau apparatus and imbuement recipes, each mod only when it is
 * loaded. Each match becomes a MaidCraftingTask with its result, reagent and pedestal
 * requirements. chooseBest ranks the candidates by how much of each recipe the Refined Storage
 * network holds. resolveBestForIngredient repeats this for every option of an ingredient and ranks
 * the distinct winners again.
 */
package com.lorbevan.maidcraft.crafting;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.hollingsworth.arsnouveau.api.ArsNouveauAPI;
import com.hollingsworth.arsnouveau.api.enchanting_apparatus.EnchantingApparatusRecipe;
import com.hollingsworth.arsnouveau.api.enchanting_apparatus.IEnchantingRecipe;
import com.hollingsworth.arsnouveau.api.imbuement_chamber.IImbuementRecipe;
import com.hollingsworth.arsnouveau.api.registry.ImbuementRecipeRegistry;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.lorbevan.maidcraft.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

public final class CraftingRecipeResolver {
    private CraftingRecipeResolver() {
    }

    public static MaidCraftingTask resolve(Level level, INetwork network, ItemStack output) {
        return chooseBest(resolveAll(level, network, output), network);
    }

    public static List<MaidCraftingTask> resolveAll(Level level, INetwork network, ItemStack output) {
        ItemStack normalized = output.m_41777_();
        normalized.m_41764_(1);
        List<MaidCraftingTask> candidates = new ArrayList<>();

        collectCraftingTable(level, normalized, candidates);
        collectGoety(level, normalized, candidates);
        collectArsApparatus(level, normalized, candidates);
        collectArsImbuement(normalized, candidates);

        return candidates;
    }

    /**
     * Each option is resolved and scored on its own, then the winners are scored again against
     * each other. Returns null when no option has a recipe.
     */
    public static MaidCraftingTask resolveBestForIngredient(Level level, INetwork network, Ingredient ingredient) {
        List<MaidCraftingTask> candidates = new ArrayList<>();
        for (ItemStack option : ingredient.m_43908_()) {
            if (option.m_41619_()) continue;
            MaidCraftingTask candidate = resolve(level, network, option);
            // Two options that resolve to the same recipe id keep only the first task.
            if (candidate != null && candidates.stream().noneMatch(task -> task.recipeId().equals(candidate.recipeId()))) {
                candidates.add(candidate);
            }
        }
        return chooseBest(candidates, network);
    }

    private static void collectCraftingTable(Level level, ItemStack output, List<MaidCraftingTask> candidates) {
        if (!Config.enableCraftingTableRecipes) return;
        for (CraftingRecipe recipe : level.m_7465_().m_44013_(RecipeType.f_44107_)) {
            ItemStack result = recipe.m_8043_(level.m_9598_());
            if (!sameItem(output, result)) continue;
            // Crafting-table tasks carry a null reagent, so score counts only their ingredients.
            candidates.add(new MaidCraftingTask(CraftSystem.CRAFTING_TABLE, recipe.m_6423_(), result, null, requirements(recipe.m_7527_())));
        }
    }

    private static void collectGoety(Level level, ItemStack output, List<MaidCraftingTask> candidates) {
        if (!ModList.get().isLoaded("goety")) return;
        for (Recipe<?> recipe : level.m_7465_().m_44051_()) {
            // Conversion and summoning rituals are skipped. The remaining rituals become tasks
            // with their activation item as the reagent.
            if (recipe instanceof RitualRecipe ritualRecipe && (ritualRecipe.isConversion() || ritualRecipe.isSummoning())) {
                continue;
            }
            if (recipe instanceof RitualRecipe ritualRecipe) {
                ItemStack result = ritualRecipe.m_8043_(level.m_9598_());
                if (!sameItem(output, result)) continue;
                candidates.add(new MaidCraftingTask(CraftSystem.GOETY_DARK_ALTAR,
                        ritualRecipe.m_6423_(), result, ritualRecipe.getActivationItem(), requirements(ritualRecipe.m_7527_())));
            }
        }
    }

    private static void collectArsApparatus(Level level, ItemStack output, List<MaidCraftingTask> candidates) {
        if (!ModList.get().isLoaded("ars_nouveau")) return;
        for (IEnchantingRecipe recipe : ArsNouveauAPI.getInstance().getEnchantingApparatusRecipes(level)) {
            if (!(recipe instanceof EnchantingApparatusRecipe apparatusRecipe)) continue;
            ItemStack result = apparatusRecipe.result.m_41777_();
            if (!sameItem(output, result)) continue;
            candidates.add(new MaidCraftingTask(CraftSystem.ARS_APPARATUS, apparatusRecipe.m_6423_(),
                    result, apparatusRecipe.reagent, requirements(apparatusRecipe.pedestalItems)));
        }
    }

    /**
     * Imbuement recipes come from the registry rather than the level. The recipe's input is stored
     * as the task's reagent, which prepareImbuement later extracts and places in slot 0.
     */
    private static void collectArsImbuement(ItemStack output, List<MaidCraftingTask> candidates) {
        if (!ModList.get().isLoaded("ars_nouveau")) return;
        for (IImbuementRecipe recipe : ImbuementRecipeRegistry.INSTANCE.getRecipes()) {
            if (!(recipe instanceof ImbuementRecipe imbuementRecipe)) continue;
            ItemStack result = imbuementRecipe.output.m_41777_();
            if (!sameItem(output, result)) continue;
            candidates.add(new MaidCraftingTask(CraftSystem.ARS_IMBUEMENT, imbuementRecipe.m_6423_(),
                    result, imbuementRecipe.input, requirements(imbuementRecipe.pedestalItems)));
        }
    }

    /**
     * Ingredients for which m_43947_ is true are dropped, and each kept one becomes a separate
     * requirement of count 1. A recipe using the same ingredient twice therefore yields two
     * entries rather than one of count 2.
     */
    private static List<CraftRequirement> requirements(List<Ingredient> ingredients) {
        List<CraftRequirement> requirements = new ArrayList<>();
        for (Ingredient ingredient : ingredients) {
            if (!ingredient.m_43947_()) {
                requirements.add(new CraftRequirement(ingredient, 1));
            }
        }
        return requirements;
    }

    private static MaidCraftingTask chooseBest(List<MaidCraftingTask> candidates, INetwork network) {
        if (candidates.isEmpty()) return null;
        // With no network to score against, the first candidate in collection order wins: crafting
        // table, then Goety, then apparatus, then imbuement. Otherwise the comparator below calls
        // score for every key of every comparison, querying the network each time. reversed() on
        // the available key makes min pick the highest count, so A (available 3, missing 1) loses
        // to B (available 3, missing 0).
        if (network == null) return candidates.get(0);
        // Most available materials first, then fewest missing, then vanilla recipes, then fewest materials overall.
        return candidates.stream()
                .min(Comparator
                        .comparingInt((MaidCraftingTask task) -> score(task, network).available()).reversed()
                        .thenComparingInt(task -> score(task, network).missing())
                        .thenComparingInt(task -> task.recipeId().m_135827_().equals("minecraft") ? 0 : 1)
                        .thenComparingInt(task -> score(task, network).total()))
                .orElse(null);
    }

    private static MaterialScore score(MaidCraftingTask task, INetwork network) {
        // Total counts each pedestal unit plus one for a reagent. A reagent and two count-1
        // requirements give total 3, and availableCount results of 1, 1 and 0 give available 2 and
        // missing 1. If availableCount reports more than total, missing is clamped to 0 while
        // available keeps the excess.
        int total = task.pedestalRequirements().stream().mapToInt(CraftRequirement::count).sum();
        int available = 0;
        if (task.reagent() != null) {
            total++;
            available += RefinedStorageBridge.availableCount(network, new CraftRequirement(task.reagent(), 1));
        }
        for (CraftRequirement requirement : task.pedestalRequirements()) {
            available += RefinedStorageBridge.availableCount(network, requirement);
        }
        return new MaterialScore(total, available, Math.max(0, total - available));
    }

    private static boolean sameItem(ItemStack a, ItemStack b) {
        // Both stacks must fail m_41619_ before m_150942_ compares them, so a stack passing
        // m_41619_ never matches any recipe.
        return !a.m_41619_() && !b.m_41619_() && ItemStack.m_150942_(a, b);
    }

    /**
     * Used only as the ranking key inside chooseBest.
     */
    private record MaterialScore(int total, int available, int missing) {
    }
}
