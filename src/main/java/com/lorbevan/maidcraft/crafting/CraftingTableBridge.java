/*
 * Crafts a vanilla-style crafting recipe straight out of a Refined Storage network, with no player
 * menu. findStation picks a station by scanning blocks around the maid and falls back to a
 * crafting grid on the nearest network. prepare then runs three fill passes over fresh 3x3
 * containers: a dry run with sample items to confirm the layout resolves to the recipe, a
 * simulated extraction, and a real extraction. Extracted items go back to the network on any
 * failure. Only prepare sets craftStarted, which isComplete reads back.
 */
package com.lorbevan.maidcraft.crafting;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.INetworkNodeGraphEntry;
import com.refinedmods.refinedstorage.api.network.grid.GridType;
import com.refinedmods.refinedstorage.api.network.grid.INetworkAwareGrid;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;
import com.refinedmods.refinedstorage.api.util.Action;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class CraftingTableBridge {
    /**
     * Half-width of the cube scanned around the maid: -32..32 on each axis, 65 positions per side.
     */
    private static final int SEARCH_RANGE = 32;

    private CraftingTableBridge() {
    }

    /**
     * A block found by the scan wins over a network grid; null when neither search finds anything.
     */
    public static BlockPos findStation(Level level, EntityMaid maid) {
        BlockPos table = findCraftingTable(level, maid);
        if (table != null) {
            return table;
        }
        return findCraftingGrid(level, maid);
    }

    /**
     * Returns false with a message set on the task at the first failing step; true only after the
     * real extraction succeeds and any leftovers are returned or dropped. A station is searched
     * only when the task has no target yet.
     */
    public static boolean prepare(ServerLevel level, EntityMaid maid, MaidCraftingTask task, INetwork network, Player player) {
        if (task.targetPos() == null) {
            BlockPos station = findStation(level, maid);
            if (station == null) {
                task.setError("主人，附近都没找到工作台或合成终端呢，我没法开始啦");
                return false;
            }
            task.setTargetPos(station);
        }

        Recipe<?> found = level.m_7465_().m_44043_(task.recipeId()).orElse(null);
        // The lookup must yield a CraftingRecipe whose m_6671_() is RecipeType.f_44107_, the same
        // type used for matching below; anything else ends here.
        if (!(found instanceof CraftingRecipe recipe) || recipe.m_6671_() != RecipeType.f_44107_) {
            task.setError("主人，我没有找到对应的合成配方啦");
            return false;
        }

        // Menu with no type and id -1, built only so the TransientCraftingContainer instances
        // below have an owner; it is never opened.
        AbstractContainerMenu menu = new AbstractContainerMenu(null, -1) {
            @Override
            public ItemStack m_7648_(Player player, int index) {
                return ItemStack.f_41583_;
            }

            @Override
            public boolean m_6875_(Player player) {
                return true;
            }
        };

        // Dry run with sample items to make sure the grid layout resolves to this recipe.
        CraftingContainer testContainer = new TransientCraftingContainer(menu, 3, 3);
        // extract is false here, so no network items are touched; each slot gets a sample stack
        // from the ingredient itself.
        fillContainer(testContainer, recipe, false, network);
        Optional<? extends CraftingRecipe> testMatch = level.m_7465_().m_44015_(RecipeType.f_44107_, testContainer, level);
        // A layout can match a different recipe with the same ingredients, so the matched recipe
        // id must equal the requested one.
        if (testMatch.isEmpty() || !testMatch.get().m_6423_().equals(recipe.m_6423_())) {
            task.setError("主人，这个配方用现在的材料摆不出来啦");
            return false;
        }

        CraftingContainer simulateContainer = new TransientCraftingContainer(menu, 3, 3);
        StringBuilder missing = new StringBuilder();
        // SIMULATE checks each slot on its own without removing anything, so a missing ingredient
        // is reported before any item leaves the network.
        if (!fillContainer(simulateContainer, recipe, true, network, Action.SIMULATE, missing)) {
            task.setError(missingMessage(missing));
            return false;
        }

        CraftingContainer craftContainer = new TransientCraftingContainer(menu, 3, 3);
        // Cleared so names gathered in the simulated pass are not repeated in this pass's message.
        missing.setLength(0);
        if (!fillContainer(craftContainer, recipe, true, network, Action.PERFORM, missing)) {
            // A perform pass that stops partway leaves earlier slots holding items already taken
            // from the network; rollback puts them back.
            rollbackContainer(craftContainer, network);
            task.setError(missingMessage(missing));
            return false;
        }

        // Matched again on the real items, since extracted stacks can differ from the sample
        // stacks used in the dry run.
        Optional<? extends CraftingRecipe> craftMatch = level.m_7465_().m_44015_(RecipeType.f_44107_, craftContainer, level);
        if (craftMatch.isEmpty()) {
            rollbackContainer(craftContainer, network);
            task.setError("主人，合成时配方突然对不上啦");
            return false;
        }

        ItemStack result = craftMatch.get().m_5874_(craftContainer, level.m_9598_());
        if (result.m_41619_()) {
            rollbackContainer(craftContainer, network);
            task.setError("主人，合成完没有产出东西呢，好奇怪");
            return false;
        }

        NonNullList<ItemStack> remainingItems = craftMatch.get().m_7457_(craftContainer);
        // Remainders the network refuses are dropped at the station rather than lost.
        for (ItemStack leftover : remainingItems) {
            if (!leftover.m_41619_()) {
                ItemStack leftoverRemainder = RefinedStorageBridge.insert(network, leftover);
                if (!leftoverRemainder.m_41619_()) {
                    dropItem(level, task.targetPos(), leftoverRemainder);
                }
            }
        }

        task.setCraftStarted(true);
        return true;
    }

    public static boolean isComplete(ServerLevel level, MaidCraftingTask task) {
        return task.craftStarted();
    }

    public static void collect(ServerLevel level, MaidCraftingTask task, INetwork network) {
    }

    /**
     * Convenience form that always uses PERFORM and discards the missing names; used only for the
     * dry run, where extract is false and action has no effect.
     */
    private static boolean fillContainer(CraftingContainer container, CraftingRecipe recipe, boolean extract, INetwork network) {
        return fillContainer(container, recipe, extract, network, Action.PERFORM, new StringBuilder());
    }

    /**
     * Stops at the first slot that cannot be filled and returns false, so each call adds at most
     * one name to missing. Empty ingredients leave their slot empty.
     */
    private static boolean fillContainer(CraftingContainer container, CraftingRecipe recipe, boolean extract, INetwork network, Action action, StringBuilder missing) {
        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        if (recipe instanceof ShapedRecipe shaped) {
            int recipeWidth = shaped.m_44220_();
            for (int i = 0; i < ingredients.size(); i++) {
                Ingredient ingredient = ingredients.get(i);
                if (ingredient.m_43947_()) {
                    continue;
                }
                // Map the recipe's own grid position onto the 3x3 container.
                int x = i % recipeWidth;
                int y = i / recipeWidth;
                int slot = x + y * container.m_39347_();
                if (!setContainerSlot(container, slot, ingredient, extract, network, action, missing)) {
                    return false;
                }
            }
            return true;
        }

        // Shapeless path: ingredients fill slots in list order, bounded by both the container size
        // and the ingredient count.
        for (int i = 0; i < container.m_6643_() && i < ingredients.size(); i++) {
            Ingredient ingredient = ingredients.get(i);
            if (ingredient.m_43947_()) {
                continue;
            }
            if (!setContainerSlot(container, i, ingredient, extract, network, action, missing)) {
                return false;
            }
        }
        return true;
    }

    /**
     * extract true takes one item from the network with the given action; false takes a sample
     * from the ingredient. The slot is written only when a stack was obtained.
     */
    private static boolean setContainerSlot(CraftingContainer container, int slot, Ingredient ingredient, boolean extract, INetwork network, Action action, StringBuilder missing) {
        ItemStack stack;
        if (extract) {
            Optional<ItemStack> extracted = RefinedStorageBridge.extractOne(network, ingredient, action);
            if (extracted.isEmpty()) {
                appendMissing(missing, ingredient);
                return false;
            }
            stack = extracted.get();
        } else {
            stack = firstMatching(ingredient);
            if (stack.m_41619_()) {
                appendMissing(missing, ingredient);
                return false;
            }
        }
        container.m_6836_(slot, stack);
        return true;
    }

    /**
     * Joins names with ", " so a later message can list several.
     */
    private static void appendMissing(StringBuilder missing, Ingredient ingredient) {
        String name = IngredientDisplay.describe(ingredient);
        if (missing.length() > 0) {
            missing.append(", ");
        }
        missing.append(name);
    }

    private static String missingMessage(StringBuilder missing) {
        // An empty builder means the failure named nothing, so a generic message is used instead
        // of a list.
        return missing.length() == 0 ? "主人，材料突然不见了，我没办法合成啦" : "主人，还缺" + missing + "哦，快去收集材料吧";
    }

    /**
     * Whatever the network does not accept is written back into the same slot instead of being
     * lost.
     */
    private static void rollbackContainer(CraftingContainer container, INetwork network) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            ItemStack remainder = RefinedStorageBridge.insert(network, stack);
            container.m_6836_(i, remainder);
        }
    }

    private static BlockPos findCraftingTable(Level level, EntityMaid maid) {
        BlockPos center = maid.m_20183_();
        // Scans the whole 65x65x65 cube in iteration order and returns the first match, not the
        // nearest one.
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-SEARCH_RANGE, -SEARCH_RANGE, -SEARCH_RANGE),
                center.m_7918_(SEARCH_RANGE, SEARCH_RANGE, SEARCH_RANGE))) {
            if (level.m_8055_(pos).m_60713_(Blocks.f_50091_)) {
                // Copied so the returned position is a separate object from the loop variable.
                return new BlockPos(pos);
            }
        }
        return null;
    }

    private static BlockPos findCraftingGrid(Level level, EntityMaid maid) {
        INetwork network = RefinedStorageBridge.findNearestNetwork(level, maid);
        if (network == null) {
            return null;
        }
        for (INetworkNodeGraphEntry entry : network.getNodeGraph().all()) {
            INetworkNode node = entry.getNode();
            // First node in the graph's iteration order whose grid type is CRAFTING; its position
            // becomes the station.
            if (node instanceof INetworkAwareGrid grid && grid.getGridType() == GridType.CRAFTING) {
                return node.getPos();
            }
        }
        return null;
    }

    /**
     * Returns m_255036_(1) of the first non-empty candidate from m_43908_, or ItemStack.f_41583_
     * for a null ingredient or no candidates.
     */
    private static ItemStack firstMatching(Ingredient ingredient) {
        if (ingredient == null) {
            return ItemStack.f_41583_;
        }
        for (ItemStack stack : ingredient.m_43908_()) {
            if (!stack.m_41619_()) {
                return stack.m_255036_(1);
            }
        }
        return ItemStack.f_41583_;
    }

    private static void dropItem(ServerLevel level, BlockPos pos, ItemStack stack) {
        // Spawns at the centre of the block's x and z, one block above its base.
        ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, stack);
        level.m_7967_(item);
    }
}
