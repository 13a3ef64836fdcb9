/*
 * Static helpers that connect a maid's crafting to Refined Storage networks. They find the network
 * nearest a maid in the same server level, force the network's item storage cache to be rebuilt,
 * count, extract and insert item stacks, and build a message listing what a MaidCraftingTask
 * lacks. getMissingMessage and hasItems both rely on availableCount, which scans the storages in
 * the network's item storage cache and stops as soon as the required count is reached. Apart from
 * a logger, the class keeps no state of its own.
 */
package com.lorbevan.maidcraft.crafting;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.logging.LogUtils;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.INetworkManager;
import com.refinedmods.refinedstorage.api.storage.IStorage;
import com.refinedmods.refinedstorage.api.storage.cache.InvalidateCause;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.apiimpl.API;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public final class RefinedStorageBridge {

	private static final Logger LOGGER = LogUtils.getLogger();

	private RefinedStorageBridge() {
	}

	/**
	 * Returns null when the level is not a ServerLevel or when no network is in this same level.
	 * Otherwise it returns the network with the smallest m_123331_ value between its position and
	 * the maid's block position; on a tie the first one seen is kept.
	 */
	public static INetwork findNearestNetwork(Level level, EntityMaid maid) {
		if (level instanceof ServerLevel serverLevel) {
			INetworkManager manager = API.instance().getNetworkManager(serverLevel);
			BlockPos origin = maid.m_20183_();

			INetwork nearest = null;
			double nearestDistance = Double.MAX_VALUE;

			for (INetwork network : manager.all()) {
				if (network == null || network.getLevel() != level) {
					continue;
				}

				double distance = network.getPosition().m_123331_(origin);
				if (distance < nearestDistance) {
					nearestDistance = distance;
					nearest = network;
				}
			}

			return nearest;
		}

		return null;
	}

	/**
	 * Invalidates and then flushes the network's item storage cache; a null network is ignored.
	 */
	public static void refresh(INetwork network) {
		if (network != null) {
			network.getItemStorageCache().invalidate(InvalidateCause.UNKNOWN);
			network.getItemStorageCache().flush();
		}
	}

	/**
	 * Returns an empty string when nothing is lacking; otherwise it returns each missing name as
	 * "name xN", in the order first seen. Pedestal requirements whose ingredients share a display
	 * name are summed first: needs of 2 and 3 become one need of 5, and with 4 available the
	 * message shows x1. An absent reagent counts as 1 missing.
	 */
	public static String getMissingMessage(INetwork network, MaidCraftingTask task) {
		Map<String, Integer> missingByName = new LinkedHashMap<>();

		if (task.reagent() != null && !hasItems(network, task.reagent(), 1)) {
			missingByName.merge(IngredientDisplay.describe(task.reagent()), 1, Integer::sum);
		}

		Map<String, CraftRequirement> required = new LinkedHashMap<>();
		for (CraftRequirement requirement : task.pedestalRequirements()) {
			required.merge(IngredientDisplay.describe(requirement.ingredient()), requirement,
					(a, b) -> new CraftRequirement(a.ingredient(), a.count() + b.count()));
		}
		for (Map.Entry<String, CraftRequirement> entry : required.entrySet()) {
			int missing = entry.getValue().count() - availableCount(network, entry.getValue());
			if (missing > 0) {
				missingByName.merge(entry.getKey(), missing, Integer::sum);
			}
		}

		if (missingByName.isEmpty()) {
			return "";
		}

		StringBuilder message = new StringBuilder("缺少材料：");
		boolean first = true;
		for (Map.Entry<String, Integer> entry : missingByName.entrySet()) {
			if (!first) {
				message.append(", ");
			}
			first = false;
			message.append(entry.getKey()).append(" x").append(entry.getValue());
		}
		return message.toString();
	}

	/**
	 * Same as the three-argument form, with Action.PERFORM.
	 */
	public static Optional<ItemStack> extractOne(INetwork network, Ingredient ingredient) {
		return extractOne(network, ingredient, Action.PERFORM);
	}

	/**
	 * Walks every storage and stack in order and tries to extract one item from the first matching
	 * stack using the given action. If that extraction gives nothing back, it logs and moves on to
	 * the next match; it returns empty once no match has yielded an item.
	 */
	public static Optional<ItemStack> extractOne(INetwork network, Ingredient ingredient, Action action) {
		for (IStorage<ItemStack> storage : network.getItemStorageCache().getStorages()) {
			for (ItemStack stack : storage.getStacks()) {
				if (!stack.m_41619_() && ingredient.test(stack)) {
					ItemStack extracted = network.extractItem(stack.m_255036_(1), 1, action);
					if (!extracted.m_41619_()) {
						return Optional.of(extracted);
					}
					LOGGER.info("[MaidCrafting] extractOne: found matching {} x{} in storage {} but extractItem returned empty", stack, stack.m_41613_(), storage.getClass().getSimpleName());
				}
			}
		}

		return Optional.empty();
	}

	/**
	 * A null network or an m_41619_ stack is returned unchanged; otherwise the result is the
	 * remainder the network did not accept. markDirty runs only when the remainder count is below
	 * the input count.
	 */
	public static ItemStack insert(INetwork network, ItemStack stack) {
		if (network == null || stack.m_41619_()) {
			return stack;
		}

		ItemStack remainder = network.insertItem(stack.m_41777_(), stack.m_41613_(), Action.PERFORM);
		if (remainder.m_41613_() < stack.m_41613_()) {
			network.markDirty();
		}
		return remainder;
	}

	/**
	 * Each matching stack adds at most what is still needed, and both loops stop once the target
	 * is met, so the result never exceeds requirement.count(). Example: need 5 with stacks of 3
	 * and 64 adds 3 then 2, returning 5.
	 */
	public static int availableCount(INetwork network, CraftRequirement requirement) {
		int required = requirement.count();
		int available = 0;

		for (IStorage<ItemStack> storage : network.getItemStorageCache().getStorages()) {
			if (available >= required) {
				break;
			}
			for (ItemStack stack : storage.getStacks()) {
				if (available >= required) {
					break;
				}
				if (!stack.m_41619_() && requirement.ingredient().test(stack)) {
					available += Math.min(required - available, stack.m_41613_());
				}
			}
		}

		return available;
	}

	private static boolean hasItems(INetwork network, Ingredient ingredient, int required) {
		return availableCount(network, new CraftRequirement(ingredient, required)) >= required;
	}
}
