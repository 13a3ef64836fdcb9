/*
 * Connects maid crafting plans to Iron's Spells scrolls and a Refined Storage network. It reads
 * the spell and level in a scroll's first spell slot, plans how to reach a target scroll level,
 * and carries out each forge or anvil step. buildScrollPlan turns a spell and target level into an
 * ordered list: an optional scroll-forge task, then one arcane-anvil task per level.
 * planScrollMaterials adds recursive crafting tasks for any ink or paper the network lacks. At run
 * time prepareForge or prepareAnvil pulls inputs from the network and sets the task's started
 * flag, the matching complete check reads that flag, and collectForge or collectAnvil puts the
 * output back into the network. Workstations are found by scanning around the maid, and their
 * position is stored on the task for later calls.
 */
package com.lorbevan.maidcraft.crafting;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.logging.LogUtils;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.storage.IStorage;
import com.refinedmods.refinedstorage.api.util.Action;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.block.arcane_anvil.ArcaneAnvilBlock;
import io.redspace.ironsspellbooks.block.scroll_forge.ScrollForgeBlock;
import io.redspace.ironsspellbooks.block.scroll_forge.ScrollForgeTile;
import io.redspace.ironsspellbooks.config.ServerConfigs;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

import org.slf4j.Logger;

public final class IronSpellsBridge {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Half-width of the search cube used by findForge and findAnvil: offsets -32 to +32 on each
     * axis give 65 positions per side, so up to 274,625 blocks are checked per call.
     */
    private static final int SEARCH_RANGE = 32;

    private IronSpellsBridge() {
    }

    public static boolean isScroll(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof Scroll;
    }

    /**
     * Reads only container index 0. A missing container, an empty container, a null entry or the
     * registry's none spell all give null, so callers can treat null as "not a usable scroll".
     */
    public static AbstractSpell getSpell(ItemStack stack) {
        if (!isScroll(stack)) {
            return null;
        }
        ISpellContainer container = ISpellContainer.get(stack);
        if (container == null || container.isEmpty()) {
            return null;
        }
        SpellData data = container.getSpellAtIndex(0);
        AbstractSpell spell = data == null ? null : data.getSpell();
        return spell == null || spell == SpellRegistry.none() ? null : spell;
    }

    /**
     * Uses the same lookup as getSpell but returns 0 for every failure case. It does not check for
     * the none spell, so callers pair it with getSpell.
     */
    public static int getLevel(ItemStack stack) {
        if (!isScroll(stack)) {
            return 0;
        }
        ISpellContainer container = ISpellContainer.get(stack);
        if (container == null || container.isEmpty()) {
            return 0;
        }
        SpellData data = container.getSpellAtIndex(0);
        return data == null ? 0 : data.getLevel();
    }

    /**
     * The stack is created first and then filled by createScrollContainer with the single spell
     * and level. It serves both as a task's expected output and as the slot 3 contents in
     * prepareForge.
     */
    public static ItemStack createScroll(AbstractSpell spell, int level) {
        ItemStack stack = new ItemStack(ItemRegistry.SCROLL.get());
        ISpellContainer.createScrollContainer(spell, level, stack);
        return stack;
    }

    /**
     * Compares spells by id rather than by identity and requires the exact level, so a level 3
     * scroll never satisfies a level 2 request.
     */
    private static boolean matchesScroll(ItemStack stack, AbstractSpell spell, int level) {
        if (!isScroll(stack)) {
            return false;
        }
        AbstractSpell candidate = getSpell(stack);
        return candidate != null
                && candidate.getSpellId().equals(spell.getSpellId())
                && getLevel(stack) == level;
    }

    /**
     * Returns false when the rarity has no ink item, so one call tests both the mapping and the
     * stock.
     */
    public static boolean hasInk(INetwork network, SpellRarity rarity) {
        Item ink = inkForRarity(rarity);
        return ink != null
                && RefinedStorageBridge.availableCount(network, new CraftRequirement(Ingredient.m_43929_(ink), 1)) >= 1;
    }

    /**
     * Really extracts one ink. Callers that then abort must insert it back, as prepareForge and
     * prepareAnvil do.
     */
    public static ItemStack extractInk(INetwork network, SpellRarity rarity) {
        Item ink = inkForRarity(rarity);
        return ink == null
                ? ItemStack.f_41583_
                : RefinedStorageBridge.extractOne(network, Ingredient.m_43929_(ink)).orElse(ItemStack.f_41583_);
    }

    public static ItemStack extractPaper(INetwork network) {
        return RefinedStorageBridge.extractOne(network, Ingredient.m_43929_(Items.f_42516_)).orElse(ItemStack.f_41583_);
    }

    /**
     * 从 RS 中提取与目标法术对应学校的聚焦物品。
     */
    public static ItemStack extractFocus(INetwork network, AbstractSpell spell) {
        // Walks every storage in the network cache and takes the first non-empty stack whose focus
        // schools include the spell's school. If extracting from that stack yields nothing, the
        // search goes on with later stacks.
        for (IStorage<ItemStack> storage : network.getItemStorageCache().getStorages()) {
            for (ItemStack stack : storage.getStacks()) {
                if (stack.m_41619_()) {
                    continue;
                }
                var schools = SchoolRegistry.getSchoolsFromFocus(stack);
                if (schools.contains(spell.getSchoolType())) {
                    // Action.PERFORM removes the item from the network rather than only simulating
                    // the extraction.
                    ItemStack extracted = network.extractItem(stack.m_255036_(1), 1, Action.PERFORM);
                    if (!extracted.m_41619_()) {
                        return extracted;
                    }
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Returns the stored stack itself without extracting it; buildScrollPlan only checks whether
     * the result is empty.
     */
    public static ItemStack findScrollInRs(INetwork network, AbstractSpell spell, int level) {
        for (IStorage<ItemStack> storage : network.getItemStorageCache().getStorages()) {
            for (ItemStack stack : storage.getStacks()) {
                if (matchesScroll(stack, spell, level)) {
                    return stack;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * 从 RS 中提取指定卷轴的一张副本。
     */
    public static ItemStack extractScrollFromRs(INetwork network, AbstractSpell spell, int level) {
        // Same scan as findScrollInRs, but extracts one matching scroll; a failed extraction moves
        // on to the next match.
        for (IStorage<ItemStack> storage : network.getItemStorageCache().getStorages()) {
            for (ItemStack stack : storage.getStacks()) {
                if (matchesScroll(stack, spell, level)) {
                    ItemStack extracted = network.extractItem(stack.m_255036_(1), 1, Action.PERFORM);
                    if (!extracted.m_41619_()) {
                        return extracted;
                    }
                }
            }
        }
        return ItemStack.f_41583_;
    }

    private static Item inkForRarity(SpellRarity rarity) {
        if (rarity == null) {
            return null;
        }
        // Each of the five handled rarities maps to its own ink item. Any other value gives null,
        // which hasInk and planMaterial treat as failure.
        return switch (rarity) {
            case COMMON -> ItemRegistry.INK_COMMON.get();
            case UNCOMMON -> ItemRegistry.INK_UNCOMMON.get();
            case RARE -> ItemRegistry.INK_RARE.get();
            case EPIC -> ItemRegistry.INK_EPIC.get();
            case LEGENDARY -> ItemRegistry.INK_LEGENDARY.get();
            default -> null;
        };
    }

    /**
     * Checks rarities in enum declaration order and returns the first one whose minimum level for
     * this spell equals the requested level and whose ink is in stock. For example, if RARE's
     * minimum is 5 and rare ink is present, level 5 gives RARE, while a level that is no rarity's
     * minimum gives null. This decides whether a level can be written directly at the forge.
     */
    private static SpellRarity rarityForForgeLevel(AbstractSpell spell, int level, INetwork network) {
        for (SpellRarity rarity : SpellRarity.values()) {
            if (spell.getMinLevelForRarity(rarity) == level && hasInk(network, rarity)) {
                return rarity;
            }
        }
        return null;
    }

    /**
     * Returns null as soon as any task's materials cannot be found or planned. Otherwise it
     * returns the recursive crafting tasks for missing ink and paper, in task order. One failure
     * builder is shared by all calls, so its text accumulates.
     */
    public static List<MaidCraftingTask> planScrollMaterials(ServerLevel level, INetwork network, List<MaidCraftingTask> scrollTasks) {
        List<MaidCraftingTask> materialTasks = new ArrayList<>();
        StringBuilder failure = new StringBuilder();
        for (MaidCraftingTask task : scrollTasks) {
            AbstractSpell spell = getSpell(task.output());
            int taskLevel = getLevel(task.output());
            if (spell == null) {
                return null;
            }
            switch (task.system()) {
                case SCROLL_FORGE -> {
                    // rarityForForgeLevel already requires ink in stock, so a non-null rarity
                    // makes the ink check succeed at once. A null rarity skips ink planning
                    // entirely.
                    SpellRarity rarity = rarityForForgeLevel(spell, taskLevel, network);
                    if (rarity != null && !planMaterial(level, network, inkForRarity(rarity), materialTasks, failure)) {
                        return null;
                    }
                    if (!planMaterial(level, network, Items.f_42516_, materialTasks, failure)) {
                        return null;
                    }
                    // Focus items are never crafted: a missing focus ends planning with null.
                    if (!hasFocus(network, spell)) {
                        LOGGER.info("[MaidCrafting] Scroll materials: no focus item for school {}", spell.getSchoolType());
                        return null;
                    }
                }
                case ARCANE_ANVIL -> {
                    // An anvil upgrade needs the ink of the target level's rarity. A rarity with
                    // no ink item makes planMaterial return false.
                    if (!planMaterial(level, network, inkForRarity(spell.getRarity(taskLevel)), materialTasks, failure)) {
                        return null;
                    }
                }
                // Tasks of any other system add no material tasks.
                default -> {
                }
            }
        }
        return materialTasks;
    }

    /**
     * Asks for a single item. If one is already available, nothing is added. Otherwise a recipe
     * for the item is resolved and recursively planned, and the planned tasks are appended to
     * materialTasks. A null item, a missing recipe or a failed plan returns false, with the reason
     * logged.
     */
    private static boolean planMaterial(ServerLevel level, INetwork network, Item item, List<MaidCraftingTask> materialTasks, StringBuilder failure) {
        if (item == null) {
            return false;
        }
        CraftRequirement requirement = new CraftRequirement(Ingredient.m_43929_(item), 1);
        if (RefinedStorageBridge.availableCount(network, requirement) >= 1) {
            return true;
        }
        MaidCraftingTask materialTask = CraftingRecipeResolver.resolve(level, network, new ItemStack(item));
        if (materialTask == null) {
            LOGGER.info("[MaidCrafting] Scroll material {} has no craftable recipe", item);
            return false;
        }
        List<MaidCraftingTask> planned = RecursiveCraftingPlanner.plan(level, network, materialTask, failure);
        if (planned == null) {
            LOGGER.info("[MaidCrafting] Cannot recursively craft scroll material {}: {}", item, failure);
            return false;
        }
        materialTasks.addAll(planned);
        return true;
    }

    /**
     * Presence-only counterpart of extractFocus: it uses the same school test but removes nothing.
     */
    public static boolean hasFocus(INetwork network, AbstractSpell spell) {
        for (IStorage<ItemStack> storage : network.getItemStorageCache().getStorages()) {
            for (ItemStack stack : storage.getStacks()) {
                if (stack.m_41619_()) {
                    continue;
                }
                var schools = SchoolRegistry.getSchoolsFromFocus(stack);
                if (schools.contains(spell.getSchoolType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first scroll forge in the cube's iteration order, not the nearest one, or null
     * if there is none.
     */
    public static BlockPos findForge(Level level, EntityMaid maid) {
        BlockPos center = maid.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-SEARCH_RANGE, -SEARCH_RANGE, -SEARCH_RANGE),
                center.m_7918_(SEARCH_RANGE, SEARCH_RANGE, SEARCH_RANGE)
        )) {
            if (level.m_8055_(pos).m_60734_() instanceof ScrollForgeBlock) {
                // A new position is built from the iterated one before it leaves the loop.
                return new BlockPos(pos);
            }
        }
        return null;
    }

    /**
     * Same scan as findForge, matching arcane anvil blocks.
     */
    public static BlockPos findAnvil(Level level, EntityMaid maid) {
        BlockPos center = maid.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-SEARCH_RANGE, -SEARCH_RANGE, -SEARCH_RANGE),
                center.m_7918_(SEARCH_RANGE, SEARCH_RANGE, SEARCH_RANGE)
        )) {
            if (level.m_8055_(pos).m_60734_() instanceof ArcaneAnvilBlock) {
                return new BlockPos(pos);
            }
        }
        return null;
    }

    // ========================================================================
    // 卷轴计划构建
    // ========================================================================

    /**
     * 构建卷轴计划列表。
     * <p>
     * 从目标等级向下查找 RS 中最高可用卷轴作为起点；若没有，则用锻造台写出起点等级的卷轴。
     * 之后从起点等级向上每级创建一个铁砧计划。
     * <p>
     * 参数无效、法术不允许手搓、找不到可行的起始等级或缺少升级墨水时返回 null。
     */
    public static List<MaidCraftingTask> buildScrollPlan(INetwork network, AbstractSpell spell, int targetLevel) {
        // Rejects a null spell, levels outside 1 to the spell's maximum, and spells that disallow
        // crafting.
        if (spell == null || targetLevel < 1 || targetLevel > spell.getMaxLevel() || !spell.allowCrafting()) {
            return null;
        }
        
        // 如果目标等级可以直接在锻造台完成，返回单步
        if (rarityForForgeLevel(spell, targetLevel, network) != null) {
            return List.of(createForgeTask(spell, targetLevel));
        }
        
        // 从目标向下找 RS 中最高可用卷轴
        int startLevel = -1;
        // Starts one below the target, so the first hit is the highest stored level; a stored
        // scroll at the target level itself is not considered here.
        for (int lv = targetLevel - 1; lv >= 1; lv--) {
            if (!findScrollInRs(network, spell, lv).m_41619_()) {
                startLevel = lv;
                break;
            }
        }
        
        boolean fromForge = false;
        // Picks the highest rarity minimum level below the target among rarities with ink in
        // stock. For example, with inked minimums 1 and 3 and target 4, startLevel becomes 3.
        if (startLevel < 1) {
            // RS 无可用卷轴，用有墨水的最高 forge 等级作为起点
            for (SpellRarity rarity : SpellRarity.values()) {
                if (hasInk(network, rarity)) {
                    int forgeLv = spell.getMinLevelForRarity(rarity);
                    if (forgeLv >= 1 && forgeLv < targetLevel && forgeLv > startLevel) {
                        startLevel = forgeLv;
                    }
                }
            }
            if (startLevel < 1) {
                return null;
            }
            fromForge = true;
        }
        
        // 验证铁砧所需墨水：同一稀有度的每一步各用一瓶，从锻造台起步时写卷轴也用一瓶
        for (int lv = startLevel; lv < targetLevel; lv++) {
            SpellRarity rarity = spell.getRarity(lv + 1);
            int needed = 0;
            // Counts inks of this step's rarity from the first written level through lv + 1.
            // Example: forge start 2, target 4, levels 2 to 4 all one rarity gives 2 at lv 2 and 3
            // at lv 3, so three inks must be in stock at once. Starting from a stored scroll at
            // level 2, counting begins at 3, giving 1 and then 2.
            for (int step = fromForge ? startLevel : startLevel + 1; step <= lv + 1; step++) {
                needed += spell.getRarity(step) == rarity ? 1 : 0;
            }
            // hasInk also rejects a rarity with no ink item before inkForRarity's result is
            // wrapped in an Ingredient.
            if (!hasInk(network, rarity)
                    || RefinedStorageBridge.availableCount(network, new CraftRequirement(Ingredient.m_43929_(inkForRarity(rarity)), needed)) < needed) {
                return null;
            }
        }
        
        List<MaidCraftingTask> tasks = new ArrayList<>();
        // The forge step goes first so that the anvil steps, one per level from startLevel + 1 to
        // targetLevel, each consume the previous level's scroll.
        if (fromForge && startLevel >= 1) {
            tasks.add(createForgeTask(spell, startLevel));
        }
        for (int lv = startLevel; lv < targetLevel; lv++) {
            tasks.add(createAnvilTask(spell, lv + 1));
        }
        return tasks;
    }

    /**
     * Recipe id has the form irons_spellbooks:scroll_forge/<spellPath>/<level>, and the output is
     * a freshly built scroll of that spell and level.
     */
    private static MaidCraftingTask createForgeTask(AbstractSpell spell, int level) {
        ResourceLocation recipeId = new ResourceLocation(
                "irons_spellbooks",
                "scroll_forge/" + spellPath(spell) + "/" + level);
        return new MaidCraftingTask(CraftSystem.SCROLL_FORGE, recipeId, createScroll(spell, level), null, List.of());
    }

    /**
     * Same shape as createForgeTask, under arcane_anvil and tagged with the ARCANE_ANVIL system.
     */
    private static MaidCraftingTask createAnvilTask(AbstractSpell spell, int level) {
        ResourceLocation recipeId = new ResourceLocation(
                "irons_spellbooks",
                "arcane_anvil/" + spellPath(spell) + "/" + level);
        return new MaidCraftingTask(CraftSystem.ARCANE_ANVIL, recipeId, createScroll(spell, level), null, List.of());
    }

    private static String spellPath(AbstractSpell spell) {
        return new ResourceLocation(spell.getSpellId()).m_135815_();
    }

    public static boolean prepareForge(ServerLevel level, EntityMaid maid, MaidCraftingTask task, INetwork network, Player player) {
        LOGGER.info("[MaidCrafting] prepareForge: task={}, targetPos={}, spell={}, level={}", 
                task.recipeId(), task.targetPos(),
                getSpell(task.output()) == null ? "null" : getSpell(task.output()).getSpellId(),
                getLevel(task.output()));
        // forgeTile reuses the task's stored position, or searches and stores a new one, so
        // collectForge later reaches the same block.
        ScrollForgeTile tile = forgeTile(level, task, maid);
        if (tile == null) {
            task.setError("主人，附近没找到卷轴撰写台呢");
            return false;
        }
        AbstractSpell spell = getSpell(task.output());
        int targetLevel = getLevel(task.output());
        if (spell == null || targetLevel < 1) {
            task.setError("主人，这个卷轴的配方有点问题呢");
            return false;
        }
        // The rarity must again match the level exactly and have ink, since stock may have changed
        // since planning.
        SpellRarity rarity = rarityForForgeLevel(spell, targetLevel, network);
        if (rarity == null) {
            task.setError("主人，缺少能写出等级 " + targetLevel + " 卷轴的墨水啦");
            return false;
        }
        // All three inputs are extracted before any check. On a shortfall, the ones obtained are
        // inserted back and the error lists only the missing ones, joined by the Chinese
        // enumeration comma.
        ItemStack ink = extractInk(network, rarity);
        ItemStack paper = extractPaper(network);
        ItemStack focus = extractFocus(network, spell);
        LOGGER.info("[MaidCrafting] prepareForge: rarity={}, ink={}, paper={}, focus={}", 
                rarity, ink.m_41619_() ? "empty" : ink.m_41720_(),
                paper.m_41619_() ? "empty" : paper.m_41720_(),
                focus.m_41619_() ? "empty" : focus.m_41720_());
        if (ink.m_41619_() || paper.m_41619_() || focus.m_41619_()) {
            if (!ink.m_41619_()) RefinedStorageBridge.insert(network, ink);
            if (!paper.m_41619_()) RefinedStorageBridge.insert(network, paper);
            if (!focus.m_41619_()) RefinedStorageBridge.insert(network, focus);
            List<String> missing = new ArrayList<>();
            if (ink.m_41619_()) missing.add("墨水");
            if (paper.m_41619_()) missing.add("纸");
            if (focus.m_41619_()) missing.add("聚焦物品");
            task.setError("主人，还差" + String.join("、", missing) + "啦");
            return false;
        }
        // Slots 0 to 2 take ink, paper and focus, and slot 3 is filled directly with the finished
        // scroll for the target spell and level.
        ItemStackHandler handler = tile.getItemHandler();
        handler.setStackInSlot(0, ink);
        handler.setStackInSlot(1, paper);
        handler.setStackInSlot(2, focus);
        handler.setStackInSlot(3, createScroll(spell, targetLevel));
        task.setCraftStarted(true);
        return true;
    }

    /**
     * Completion is read only from the task's started flag; the world is not inspected.
     */
    public static boolean isForgeComplete(ServerLevel level, MaidCraftingTask task) {
        return task.craftStarted();
    }

    /**
     * Inserts the output into the network first, then clears every slot of the forge at the task
     * position, including the inputs and scroll set by prepareForge.
     */
    public static void collectForge(ServerLevel level, MaidCraftingTask task, INetwork network) {
        insertOrDrop(level, task.targetPos(), network, task.output());
        if (task.targetPos() != null && level.m_7702_(task.targetPos()) instanceof ScrollForgeTile tile) {
            ItemStackHandler handler = tile.getItemHandler();
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                handler.setStackInSlot(slot, ItemStack.f_41583_);
            }
        }
    }

    /**
     * Falls back to a search when the stored position is null or no longer holds a forge tile. The
     * new position is written to the task before the tile type is confirmed.
     */
    private static ScrollForgeTile forgeTile(ServerLevel level, MaidCraftingTask task, EntityMaid maid) {
        if (task.targetPos() != null && level.m_7702_(task.targetPos()) instanceof ScrollForgeTile tile) {
            return tile;
        }
        BlockPos pos = findForge(level, maid);
        if (pos == null) {
            return null;
        }
        task.setTargetPos(pos);
        return level.m_7702_(pos) instanceof ScrollForgeTile tile ? tile : null;
    }

    public static boolean prepareAnvil(ServerLevel level, EntityMaid maid, MaidCraftingTask task, INetwork network, Player player) {
        // Refuses to run when the server config disables scroll merging.
        if (!ServerConfigs.SCROLL_MERGING.get()) {
            task.setError("主人，服务器把卷轴升级功能关掉了哦");
            return false;
        }
        // Unlike forgeTile, a stored position is reused without checking what block is there.
        if (task.targetPos() == null) {
            BlockPos pos = findAnvil(level, maid);
            if (pos == null) {
                task.setError("主人，附近没找到奥术铁砧呢");
                return false;
            }
            task.setTargetPos(pos);
        }
        AbstractSpell spell = getSpell(task.output());
        int targetLevel = getLevel(task.output());
        if (spell == null || targetLevel < 2) {
            task.setError("主人，这个卷轴的升级配方有点问题呢");
            return false;
        }
        // Level n is made from a scroll of level n - 1, so targetLevel must be at least 2.
        int inputLevel = targetLevel - 1;
        ItemStack scroll = extractScrollFromRs(network, spell, inputLevel);
        if (scroll.m_41619_()) {
            task.setError("主人，缺少等级 " + inputLevel + " 的" + spell.getSpellName() + "卷轴啦");
            return false;
        }
        // Ink rarity comes from the target level, matching the count in buildScrollPlan. If no ink
        // is obtained, the extracted scroll is inserted back before failing.
        SpellRarity inkRarity = spell.getRarity(targetLevel);
        ItemStack ink = extractInk(network, inkRarity);
        if (ink.m_41619_()) {
            RefinedStorageBridge.insert(network, scroll);
            task.setError("主人，缺少升级用的墨水啦");
            return false;
        }
        task.setCraftStarted(true);
        return true;
    }

    /**
     * Same flag-only check as isForgeComplete.
     */
    public static boolean isAnvilComplete(ServerLevel level, MaidCraftingTask task) {
        return task.craftStarted();
    }

    public static void collectAnvil(ServerLevel level, MaidCraftingTask task, INetwork network) {
        insertOrDrop(level, task.targetPos(), network, task.output());
    }

    /**
     * Whatever the network cannot accept is spawned as an item entity centred on the block, one
     * block above it. With a null position the remainder is not spawned.
     */
    private static void insertOrDrop(ServerLevel level, BlockPos pos, INetwork network, ItemStack stack) {
        ItemStack remainder = RefinedStorageBridge.insert(network, stack);
        if (!remainder.m_41619_() && pos != null) {
            ItemEntity item = new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D,
                    remainder);
            level.m_7967_(item);
        }
    }
}
