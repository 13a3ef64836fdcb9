/*
 * Drives maid crafting jobs. requestCraft checks a request, finds the nearest Refined Storage
 * network and stores a MaidCraftingPlan on the maid as synced data. onMaidTick then moves the
 * plan's current task through its phases: walk to the network, find and walk to a station for its
 * CraftSystem, place inputs through the matching bridge, poll for completion, collect the product
 * and hand it to the network, after which the plan advances to its next task. All job state lives
 * in the plan stored under MaidCraftingData.KEY, so each change is written back through sync or
 * setAndSyncData. A failure goes through fail, which passes the plan to flushAll and then replaces
 * it with an empty plan.
 */
package com.lorbevan.maidcraft.crafting;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.github.tartaricacid.touhoulittlemaid.api.event.MaidTickEvent;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;
import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;
import com.mojang.logging.LogUtils;
import com.refinedmods.refinedstorage.api.network.INetwork;
import com.lorbevan.maidcraft.Config;
import com.lorbevan.maidcraft.MaidChatLog;
import com.lorbevan.maidcraft.MaidCraftingBauble;
import com.lorbevan.maidcraft.TouhouMaidCraft;
import com.lorbevan.maidcraft.task.MaidCraftingWorkTask;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * 女仆合成流程的状态机：接收合成请求，并在每个 tick 推进当前合成任务的各个阶段
 */
@Mod.EventBusSubscriber(modid = TouhouMaidCraft.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CraftingExecutor {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Any single phase that lasts longer than this many game ticks (6000, five minutes at 20 ticks
     * per second) makes onMaidTick cancel the whole plan.
     */
    private static final int PHASE_TIMEOUT_TICKS = 6000;
    /**
     * How long COLLECTING waits for a dark altar product to appear before failing: 200 ticks,
     * about ten seconds.
     */
    private static final int GOETY_COLLECT_TIMEOUT_TICKS = 200;

    private CraftingExecutor() {
    }

    /**
     * Entry point for a craft request. The checks run in order (server side and non-empty output,
     * crafting work task, nearby network), and a failed check only posts a chat message. Scroll
     * outputs go to requestScrollCraft. Other outputs are resolved to a root task, and whether the
     * maid wears the bauble decides if missing materials are planned as sub-crafts or only
     * reported.
     */
    public static void requestCraft(EntityMaid maid, ItemStack output) {
        LOGGER.info("[MaidCrafting] requestCraft for {} x{} (iron={}, scroll={})",
                output.m_41720_(), output.m_41613_(),
                ModList.get().isLoaded("irons_spellbooks"),
                ModList.get().isLoaded("irons_spellbooks") && IronSpellsBridge.isScroll(output));
        // Requests on the client or for an empty stack are ignored without any chat message.
        if (!(maid.m_9236_() instanceof ServerLevel level) || output.m_41619_()) {
            return;
        }
        if (maid.getTask() == null || !maid.getTask().getUid().equals(MaidCraftingWorkTask.UID)) {
            MaidChatLog.push(maid, "主人，我现在还没切换到合成工作模式呢，先让我去合成岗位吧");
            return;
        }
        INetwork network = RefinedStorageBridge.findNearestNetwork(level, maid);
        if (network == null) {
            MaidChatLog.push(maid, "主人，附近找不到精致存储网络哦，我没办法取材料啦");
            return;
        }
        // Refreshed before any lookup so recipe resolution and missing-material checks see the
        // network's current contents.
        RefinedStorageBridge.refresh(network);
        // Checked before the general resolver, so scrolls never reach CraftingRecipeResolver.
        if (ModList.get().isLoaded("irons_spellbooks") && IronSpellsBridge.isScroll(output)) {
            requestScrollCraft(level, maid, network, output);
            return;
        }

        MaidCraftingTask root = CraftingRecipeResolver.resolve(level, network, output);
        if (root == null) {
            MaidChatLog.push(maid, "主人，这个物品我找不到能自动合成的配方呢");
            return;
        }
        // Computed before planning so the chat message can still name what was short, even when
        // the planner then covers it with sub-crafts; an empty string means nothing is missing.
        String missing = RefinedStorageBridge.getMissingMessage(network, root);
        if (MaidCraftingBauble.isWornBy(maid)) { //佩戴合成饰品时，递归规划缺少材料的子合成
            StringBuilder failure = new StringBuilder();
            // A null result means the shortfall cannot be covered by sub-crafts; the text
            // collected in failure is not shown to the player here.
            List<MaidCraftingTask> tasks = RecursiveCraftingPlanner.plan(level, network, root, failure);
            if (tasks == null) {
                MaidChatLog.push(maid, "原材料都不够，你还想合成，快去收集材料吧");
                return;
            }
            MaidCraftingPlan plan = MaidCraftingPlan.fromList(tasks);
            maid.setAndSyncData(MaidCraftingData.KEY, plan);
            MaidChatLog.push(maid, missing.isEmpty()
                    ? "主人放心，材料都齐了，我这就去合成啦"
                    : "主人，还差" + missingList(missing) + "，我先去帮你合成出来啦");
            return;
        }
        // Without the bauble, a shortfall ends the request and nothing is stored on the maid.
        if (!missing.isEmpty()) {
            MaidChatLog.push(maid, "主人，还差" + missingList(missing) + "哦，快去收集材料吧");
            return;
        }
        // GO_TO_NETWORK fails when the task has no network position, so the root is given one
        // before the plan is created.
        root.setNetworkPos(network.getPosition());
        MaidCraftingPlan plan = MaidCraftingPlan.create(root);
        maid.setAndSyncData(MaidCraftingData.KEY, plan);
        MaidChatLog.push(maid, "主人放心，材料都齐了，我这就去合成啦");
    }

    /**
     * 处理 Iron's Spells 卷轴的合成请求：识别法术和目标等级，构建卷轴计划，
     * 并把缺少材料的子合成排在卷轴任务前面
     */
    private static void requestScrollCraft(ServerLevel level, EntityMaid maid, INetwork network, ItemStack output) {
        // Any exception from the Iron's Spells bridge is caught at the end, logged and reported in
        // chat, so a bad scroll tag does not propagate out of requestCraft.
        try {
            AbstractSpell spell = IronSpellsBridge.getSpell(output);
            int targetLevel = IronSpellsBridge.getLevel(output);
            LOGGER.info("[MaidCrafting] Scroll request: spell={}, level={}, tag={}", spell == null ? "null" : spell.getSpellId(), targetLevel, output.m_41783_());
            // A tagged scroll with no readable spell or level gets a different message from an
            // untagged one; the untagged message tells the player where to get a tagged stack.
            if (spell == null || targetLevel < 1) {
                if (output.m_41782_()) {
                    MaidChatLog.push(maid, "主人，这个卷轴标记的法术好像不太对呢");
                } else {
                    MaidChatLog.push(maid, "主人，这个卷轴没有标记具体法术呢，请在JEI里打开对应法术的撰写台配方页，再发送给我吧");
                }
                return;
            }
            if (targetLevel > spell.getMaxLevel()) {
                MaidChatLog.push(maid, "主人，这个卷轴的等级超过上限啦");
                return;
            }
            if (!spell.allowCrafting()) {
                MaidChatLog.push(maid, "主人，这个法术没办法写成卷轴啦");
                return;
            }

            // An empty list is treated like null, meaning there is nothing to forge or upgrade.
            List<MaidCraftingTask> tasks = IronSpellsBridge.buildScrollPlan(network, spell, targetLevel);
            LOGGER.info("[MaidCrafting] Scroll plan built: {} tasks", tasks == null ? "null" : tasks.size());
            if (tasks == null || tasks.isEmpty()) {
                MaidChatLog.push(maid, "主人，还缺墨水或者可升级的卷轴，做不了啦，快去收集材料吧");
                return;
            }
            // Null here means some paper, ink or focus is missing and cannot be crafted; an empty
            // list means nothing needs crafting first.
            List<MaidCraftingTask> materialTasks = IronSpellsBridge.planScrollMaterials(level, network, tasks);
            if (materialTasks == null) {
                MaidChatLog.push(maid, "主人，写卷轴还缺纸、墨水或聚焦物品，而且缺的这些我没法帮你合成出来啦，快去收集材料吧");
                return;
            }
            // Material tasks are put first in the list, ahead of the scroll tasks that consume
            // their output.
            List<MaidCraftingTask> fullTasks = new ArrayList<>(materialTasks);
            fullTasks.addAll(tasks);
            LOGGER.info("[MaidCrafting] Scroll plan with materials: {} tasks", fullTasks.size());
            // Every task, including the material sub-crafts, gets the same network position so
            // each one can walk back to it.
            for (MaidCraftingTask task : fullTasks) {
                task.setNetworkPos(network.getPosition());
            }
            MaidCraftingPlan plan = MaidCraftingPlan.fromList(fullTasks);
            maid.setAndSyncData(MaidCraftingData.KEY, plan);
            MaidChatLog.push(maid, "主人放心，我这就去帮你写卷轴啦");
        } catch (Exception e) {
            LOGGER.error("[MaidCrafting] Exception during scroll request", e);
            MaidChatLog.push(maid, "主人，这个卷轴处理出错了呢");
        }
    }

    /**
     * Runs on every maid tick but only acts on the server. The phase timeout is checked before
     * dispatch, tasks in COMPLETE or ERROR are left untouched, and each tick runs one phase
     * handler for the current task.
     */
    @SubscribeEvent
    public static void onMaidTick(MaidTickEvent event) {      // 每次女仆tick都会触发，推进状态机
        EntityMaid maid = event.getMaid();
        if (maid.m_9236_().f_46443_) { //用于判断是客户端还是服务端
            return;
        }
        // Runs for every maid on every server tick, even when she has no plan.
        MaidChatLog.cleanup(maid);
        // Diagnostic log once every 20 game ticks, only for maids on the crafting work task.
        if (maid.m_9236_().m_46467_() % 20 == 0 && maid.getTask() != null && maid.getTask().getUid().equals(MaidCraftingWorkTask.UID)) {
            MaidCraftingPlan p = maid.getData(MaidCraftingData.KEY);
            MaidCraftingTask cur = p == null ? null : p.current();
            LOGGER.info("[MaidCrafting] tick: pos={}, plan={}, phase={}, walkTarget={}, networkPos={}, targetPos={}",
                    maid.m_20183_(), p == null ? "null" : "present",
                    cur == null ? "-" : cur.phase(),
                    maid.m_6274_().m_21952_(MemoryModuleType.f_26370_).isPresent(),
                    cur == null ? null : cur.networkPos(),
                    cur == null ? null : cur.targetPos());
        }
        MaidCraftingPlan plan = maid.getData(MaidCraftingData.KEY);
        if (plan == null) {
            return;
        }
        MaidCraftingTask task = plan.current();
        if (task == null || task.phase() == MaidCraftingTask.Phase.COMPLETE || task.phase() == MaidCraftingTask.Phase.ERROR) { //当前任务已结束或失败时不再推进
            return;
        }
        if (!(maid.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long phaseStartedAt = task.phaseStartedAt();                  //用于检查单个阶段是否等太久了
        // A start time of zero or less means the current phase has not been stamped yet, so it is
        // stamped here and later ticks measure from it. Example: stamped at tick 1000, the plan is
        // cancelled on tick 7001, the first tick where the difference exceeds 6000.
        if (phaseStartedAt <= 0) { //用于记录阶段开始的 tick
            task.setPhaseStartedAt(level.m_46467_());
        } else if (level.m_46467_() - phaseStartedAt > PHASE_TIMEOUT_TICKS) {
            fail(maid, plan, "主人，这个合成等得太久啦，我先取消咯");
            return;
        }
        switch (task.phase()) {               //根据当前阶段调用对应的处理函数
            case GO_TO_NETWORK -> tickGoToNetwork(maid, plan);
            // Both interact phases last a single tick: they only play the look-and-swing gesture
            // and then advance.
            case INTERACT_NETWORK -> {
                performInteraction(maid, task.networkPos());
                task.setPhase(MaidCraftingTask.Phase.GO_TO_STATION);
                sync(maid, plan);
            }
            case GO_TO_STATION -> tickGoToStation(level, maid, plan);
            case INTERACT_STATION -> {
                performInteraction(maid, task.targetPos());
                task.setPhase(MaidCraftingTask.Phase.PLACING);
                sync(maid, plan);
            }
            case PLACING -> tickPlacing(level, maid, plan);
            case CRAFTING -> tickCrafting(level, maid, plan);
            case COLLECTING -> tickCollecting(level, maid, plan);
            case GO_PRODUCT -> tickGoProduct(level, maid, plan);
            case STORE_TO_NETWORK -> tickStoreToNetwork(level, maid, plan);
            default -> {
            }
        }
    }

    // 走到精致存储网络方块附近
    private static void tickGoToNetwork(EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        // A missing network position fails the plan at once; otherwise moveNear would keep
        // returning false and the task would hang until the phase timeout.
        if (task.networkPos() == null) {
            fail(maid, plan, "主人，这个网络的位置好像不太对呢，我没法操作啦");
            return;
        }
        // moveNear both steers the maid and reports arrival, so the phase only advances once she
        // is within reach.
        if (moveNear(maid, task.networkPos())) {
            task.setPhase(MaidCraftingTask.Phase.INTERACT_NETWORK);
            sync(maid, plan);
        }
    }

    /**
     * 还没有目标设备位置时先寻找设备，然后走过去
     */
    private static void tickGoToStation(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        // The station is searched only while no target is stored; once set, later ticks keep
        // walking to the same position.
        if (task.targetPos() == null) {
            BlockPos station = findStation(level, maid, task.system());
            if (station == null) {
                fail(maid, plan, missingStationMessage(task.system()));
                return;
            }
            task.setTargetPos(station);            //找到后记录方块位置并同步给客户端
            sync(maid, plan);
        }
        if (moveNear(maid, task.targetPos())) {
            task.setPhase(MaidCraftingTask.Phase.INTERACT_STATION);
            sync(maid, plan);
        }
    }

    /**
     * 等待合成延迟后投料；缺材料时先安排子合成，投料失败则整个计划失败
     */
    private static void tickPlacing(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        // Checked again here because the config flag or loaded mods decide availability, and an
        // unavailable system's bridge must not be called.
        if (!systemAvailable(task.system())) {
            fail(maid, plan, "主人，合成需要的模组好像没装哦，我帮不了你啦");
            return;
        }
        // Waits Config.craftingDelayTicks from the phase's stamped start. For example, with a
        // delay of 40 and a start at tick 500, placing is first tried at tick 540.
        if (level.m_46467_() - task.phaseStartedAt() < Config.craftingDelayTicks) {
            return;
        }
        INetwork network = RefinedStorageBridge.findNearestNetwork(level, maid);
        if (network == null) {
            fail(maid, plan, "主人，附近找不到精致存储网络哦，我没办法取材料啦");
            return;
        }
        RefinedStorageBridge.refresh(network);
        Player player = playerFor(level, maid);
        // A true result means sub-crafts for missing inputs were added to the plan; this tick only
        // reports and syncs, and nothing is placed.
        if (RecursiveCraftingHelper.enqueueMissingMaterials(level, maid, plan, network, player)) {
            String missing = RefinedStorageBridge.getMissingMessage(network, task);
            MaidChatLog.push(maid, missing.isEmpty()
                    ? "主人，还差些材料呢，我先去合成出来啦"
                    : "主人，还差" + missingList(missing) + "，我先去把这些材料合成出来啦");
            sync(maid, plan);
            return;
        }

        // The switch expression has no default, so it must cover every CraftSystem constant.
        // Adding a system requires a branch here and in each of the other switch expressions
        // below.
        boolean placed = switch (task.system()) {
            case CRAFTING_TABLE -> CraftingTableBridge.prepare(level, maid, task, network, player);
            case GOETY_DARK_ALTAR -> GoetyCraftingBridge.prepare(level, maid, task, network, player);
            case ARS_APPARATUS -> ArsNouveauCraftingBridge.prepareApparatus(level, maid, task, network, player);
            case ARS_IMBUEMENT -> ArsNouveauCraftingBridge.prepareImbuement(level, maid, task, network, player);
            case SCROLL_FORGE -> IronSpellsBridge.prepareForge(level, maid, task, network, player);
            case ARCANE_ANVIL -> IronSpellsBridge.prepareAnvil(level, maid, task, network, player);
        };
        if (placed) {
            task.setPhase(MaidCraftingTask.Phase.CRAFTING);
            MaidChatLog.push(maid, "开始帮你合成啦，稍等哦主人");
            sync(maid, plan);
        } else {
            // A bridge that fails without setting an error is reported with the missing-station
            // message.
            fail(maid, plan, task.error().isEmpty() ? missingStationMessage(task.system()) : task.error());
        }
    }

    /**
     * system记录了合成系统, 不同的合成系统对应不同流程
     */
    private static void tickCrafting(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        // Polled every tick. The task stays in CRAFTING until its bridge reports completion,
        // bounded only by the phase timeout.
        boolean complete = switch (task.system()) {
            case CRAFTING_TABLE -> CraftingTableBridge.isComplete(level, task);
            case GOETY_DARK_ALTAR -> GoetyCraftingBridge.isComplete(level, task);
            case ARS_APPARATUS -> ArsNouveauCraftingBridge.isApparatusComplete(level, task);
            case ARS_IMBUEMENT -> ArsNouveauCraftingBridge.isImbuementComplete(level, task);
            case SCROLL_FORGE -> IronSpellsBridge.isForgeComplete(level, task);
            case ARCANE_ANVIL -> IronSpellsBridge.isAnvilComplete(level, task);
        };
        if (complete) {
            task.setPhase(MaidCraftingTask.Phase.COLLECTING);
            sync(maid, plan);
        }
    }

    /**
     * 按合成系统收取产物并存回精致存储；黑暗祭坛的产物要等它出现后再走过去拿
     */
    private static void tickCollecting(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        // The network is looked up again because the maid may have moved since the request, and
        // every collect path needs it.
        INetwork network = RefinedStorageBridge.findNearestNetwork(level, maid);
        if (network == null) {
            fail(maid, plan, "主人，附近找不到精致存储网络哦，我没办法取材料啦");
            return;
        }
        if (task.system() == CraftSystem.CRAFTING_TABLE) {
            // The task is completed before its output is cached, so plan.isEmpty and plan.current
            // below describe the remaining tasks. A non-empty plan means this was a sub-craft
            // feeding a later task.
            plan.completeCurrent();
            boolean subCraft = !plan.isEmpty();
            plan.cacheOutput(task.recipeId(), task.output());
            MaidCraftingTask next = plan.current();
            // Consecutive tasks with the same recipe keep their outputs cached, and only the last
            // of them flushes. Example: three runs of one recipe in a row give two holding
            // messages and then one flush.
            boolean nextIsSameRecipe = next != null && next.recipeId().equals(task.recipeId());
            if (nextIsSameRecipe) {
                MaidChatLog.push(maid, "缺少的" + task.output().m_41786_().getString()
                        + " x" + task.output().m_41613_() + "，我先收着，待会儿一起给你哦");
            } else {
                // Hands the cached outputs for this recipe to the network, with the station
                // position.
                plan.flushRecipe(task.recipeId(), network, level, task.targetPos());
                MaidChatLog.push(maid, subCraft
                        ? "缺少的" + task.output().m_41786_().getString() + " x" + task.output().m_41613_() + "，帮你合成好啦"
                        : "合成完成啦，产物已经帮主人存进精致存储里了哦");
            }
            sync(maid, plan);
            return;
        }
        if (task.system() == CraftSystem.GOETY_DARK_ALTAR) {
            BlockPos outputPos = GoetyCraftingBridge.findOutputPos(level, task);
            if (outputPos == null) {
                // The wait is measured from the COLLECTING phase start. A product still missing
                // after 200 ticks fails the plan; earlier ticks just return and look again.
                if (level.m_46467_() - task.phaseStartedAt() > GOETY_COLLECT_TIMEOUT_TICKS) {
                    fail(maid, plan, "主人，产出的物品一直没出现，我没办法帮你收起来啦");
                }
                return;
            }
            task.setCollectPos(outputPos);
            task.setPhase(MaidCraftingTask.Phase.GO_PRODUCT);
            sync(maid, plan);
            return;
        }
        // Scroll forge and arcane anvil products are collected through the bridge directly, so the
        // maid never walks to a product for them.
        if (task.system() == CraftSystem.SCROLL_FORGE) {
            IronSpellsBridge.collectForge(level, task, network);
            finishScrollCollect(maid, plan, task, "主人，卷轴写好啦，已经存进精致存储里了哦");
            return;
        }
        if (task.system() == CraftSystem.ARCANE_ANVIL) {
            IronSpellsBridge.collectAnvil(level, task, network);
            finishScrollCollect(maid, plan, task, "主人，卷轴升级好啦，已经存进精致存储里了哦");
            return;
        }
        // Only the two Ars Nouveau systems reach this statement switch, since the others returned
        // above. Both collect through the bridge before finishCollect advances the plan.
        switch (task.system()) {
            case ARS_APPARATUS -> ArsNouveauCraftingBridge.collectApparatus(level, task, network);
            case ARS_IMBUEMENT -> ArsNouveauCraftingBridge.collectImbuement(level, task, network);
        }
        finishCollect(maid, plan, task);
    }

    /**
     * 卷轴收取完成：汇报并推进到下一个任务
     */
    private static void finishScrollCollect(EntityMaid maid, MaidCraftingPlan plan, MaidCraftingTask task, String message) {
        // Unlike finishCollect, the message is fixed and does not depend on whether more tasks
        // remain.
        MaidChatLog.push(maid, message);
        plan.completeCurrent();
        sync(maid, plan);
    }

    /**
     * 走到黑暗祭坛产物所在位置并取走产物；没取到就回到收取阶段
     */
    private static void tickGoProduct(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        BlockPos productPos = task.collectPos();
        // Without a product position, the task goes back to COLLECTING, which searches for it
        // again.
        if (productPos == null) {
            task.setPhase(MaidCraftingTask.Phase.COLLECTING);
            sync(maid, plan);
            return;
        }
        if (moveNear(maid, productPos)) {
            ItemStack collected = GoetyCraftingBridge.takeOutput(level, task);
            // An empty take means no product was taken at that spot, so the position is cleared
            // and COLLECTING searches again.
            if (collected.m_41619_()) {
                task.setCollectPos(null);
                task.setPhase(MaidCraftingTask.Phase.COLLECTING);
                sync(maid, plan);
                return;
            }
            // The taken product is held on the task until STORE_TO_NETWORK inserts it.
            task.setCollectOutput(collected);
            task.setPhase(MaidCraftingTask.Phase.STORE_TO_NETWORK);
            sync(maid, plan);
        }
    }

    /**
     * 带着产物走回网络方块并存入；没有网络方块位置时直接存入
     */
    private static void tickStoreToNetwork(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        INetwork network = RefinedStorageBridge.findNearestNetwork(level, maid);
        if (network == null) {
            fail(maid, plan, "主人，附近找不到精致存储网络哦，我没办法存产物啦");
            return;
        }
        // Without a network block position, the product is stored right away without walking.
        if (task.networkPos() == null) {
            storeGoetyOutput(level, maid, plan, network, task);
            return;
        }
        // The walk and gesture are only visual; storage goes through the network object in both
        // branches.
        if (moveNear(maid, task.networkPos())) {
            performInteraction(maid, task.networkPos());
            storeGoetyOutput(level, maid, plan, network, task);
        }
    }

    /**
     * 把黑暗祭坛的产物存入网络，存不下的掉落在女仆身边，再回收基座上的物品
     */
    private static void storeGoetyOutput(ServerLevel level, EntityMaid maid, MaidCraftingPlan plan, INetwork network, MaidCraftingTask task) {
        ItemStack collected = task.collectOutput();
        if (!collected.m_41619_()) {
            // insert returns what the network could not accept, so an empty result means all of it
            // was stored.
            ItemStack remainder = RefinedStorageBridge.insert(network, collected);
            if (!remainder.m_41619_()) { //无法入库
                // The leftover is spawned one block above the maid's position so it is not lost.
                ItemEntity item = new ItemEntity(level, maid.m_20185_(), maid.m_20186_() + 1.0, maid.m_20189_(), remainder);
                level.m_7967_(item);
            }
        }
        // Pedestal items are recovered even when no product was held.
        GoetyCraftingBridge.recoverPedestals(level, task, network);
        // Both fields are cleared before the task completes.
        task.setCollectOutput(ItemStack.f_41583_);
        task.setCollectPos(null);
        finishCollect(maid, plan, task);
    }

    /**
     * 汇报合成完成并推进到下一个任务
     */
    private static void finishCollect(EntityMaid maid, MaidCraftingPlan plan, MaidCraftingTask task) {
        // After completion, a non-empty plan means this task fed a later one, so the message names
        // the intermediate item and count instead of announcing the end.
        plan.completeCurrent();
        if (!plan.isEmpty()) {
            MaidChatLog.push(maid, "缺少的" + task.output().m_41786_().getString() + " x" + task.output().m_41613_() + "，帮你合成好啦");
        } else {
            MaidChatLog.push(maid, "合成完成啦，产物已经帮主人存进精致存储里了哦");
        }
        sync(maid, plan);
    }

    /**
     * 按合成系统分类，使用不同bridge.findXxx寻找合成系统
     */
    private static BlockPos findStation(ServerLevel level, EntityMaid maid, CraftSystem system) {
        // An unavailable system yields null, which tickGoToStation reports as a missing station.
        if (!systemAvailable(system)) {
            return null;
        }
        return switch (system) {
            case CRAFTING_TABLE -> CraftingTableBridge.findStation(level, maid);
            // The Goety and Ars bridges return block entities, which are reduced here to their
            // block position; null passes through unchanged.
            case GOETY_DARK_ALTAR -> {
                DarkAltarBlockEntity altar = GoetyCraftingBridge.findAltar(level, maid);
                yield altar == null ? null : altar.m_58899_();
            }
            case ARS_APPARATUS -> {
                EnchantingApparatusTile apparatus = ArsNouveauCraftingBridge.findApparatus(level, maid);
                yield apparatus == null ? null : apparatus.m_58899_();
            }
            case ARS_IMBUEMENT -> {
                ImbuementTile imbuement = ArsNouveauCraftingBridge.findImbuement(level, maid);
                yield imbuement == null ? null : imbuement.m_58899_();
            }
            case SCROLL_FORGE -> IronSpellsBridge.findForge(level, maid);
            case ARCANE_ANVIL -> IronSpellsBridge.findAnvil(level, maid);
        };
    }

    /**
     * Also used by tickPlacing when a bridge fails without its own error.
     */
    private static String missingStationMessage(CraftSystem system) {
        return switch (system) {
            case CRAFTING_TABLE -> "主人，附近都没找到工作台或合成终端呢，我没法开始啦";
            case GOETY_DARK_ALTAR -> "主人，你连黑暗祭坛都没摆出来，我没办法帮你合成啦";
            case ARS_APPARATUS -> "主人，你没有摆出附魔装置的结构，我没办法帮你合成啦";
            case ARS_IMBUEMENT -> "主人，你没有摆出注魔装置的结构，我没办法帮你合成啦";
            case SCROLL_FORGE -> "主人，附近没找到卷轴撰写台呢";
            case ARCANE_ANVIL -> "主人，附近没找到奥术铁砧呢";
        };
    }

    /**
     * 去掉缺料信息的 "缺少材料：" 前缀，只留下材料列表
     */
    private static String missingList(String missing) {
        // For example, "缺少材料：X" becomes "X"; a message without the prefix is returned unchanged.
        final String prefix = "缺少材料：";
        return missing.startsWith(prefix) ? missing.substring(prefix.length()) : missing;
    }

    /**
     * 合成系统是否可用：工作台看配置，其余看对应模组是否加载
     */
    private static boolean systemAvailable(CraftSystem system) {
        return switch (system) {
            // The crafting table depends only on the config flag, not on a loaded mod.
            case CRAFTING_TABLE -> Config.enableCraftingTableRecipes;
            case GOETY_DARK_ALTAR -> ModList.get().isLoaded("goety");
            case ARS_APPARATUS, ARS_IMBUEMENT -> ModList.get().isLoaded("ars_nouveau");
            case SCROLL_FORGE, ARCANE_ANVIL -> ModList.get().isLoaded("irons_spellbooks");
        };
    }

    /**
     * Each phase change in the handlers above is written back to the maid through this method or
     * fail, so the synced data matches the task.
     */
    private static void sync(EntityMaid maid, MaidCraftingPlan plan) {
        MaidCraftingTask task = plan.current();
        if (task != null) {
            LOGGER.info("[MaidCrafting] Phase -> {} (maidPos={}, networkPos={}, targetPos={}, collectPos={}, recipeId={})",
                    task.phase(), maid.m_20183_(), task.networkPos(), task.targetPos(), task.collectPos(), task.recipeId());
        } else {
            LOGGER.info("[MaidCrafting] Plan finished (remaining={})", plan.isEmpty() ? 0 : 1);
        }
        maid.setAndSyncData(MaidCraftingData.KEY, plan);
    }

    /**
     * 走到目标附近；到达后停下并返回 true
     */
    private static boolean moveNear(EntityMaid maid, BlockPos target) {
        if (target == null) {
            return false;
        }
        // Squared distance from the maid's block position to the target; 5.0625 is 2.25 squared.
        // Example: a target two blocks east and one north gives 4 + 1 = 5, which counts as near;
        // one block higher adds 1 for 6, which does not.
        double distSqr = maid.m_20183_().m_123331_(target);
        boolean near = distSqr <= 5.0625D;
        if (near) {
            // On arrival, the walk target memory is erased and navigation stopped so she stops
            // moving.
            maid.m_6274_().m_21936_(MemoryModuleType.f_26370_);
            maid.m_21573_().m_26573_();
        } else {
            // The walk target is set again on every call, with speed 0.85 and closeness 1.
            maid.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(target, 0.85F, 1));
            if (maid.m_21573_().m_26571_()) { //导航空闲时直接寻路到目标方块
                maid.m_21573_().m_26519_(target.m_123341_() + 0.5D, target.m_123342_(), target.m_123343_() + 0.5D, 0.85F);
            }
        }
        return near;
    }

    /**
     * 只做看向方块并挥动主手的表现，不直接操作方块
     */
    private static void performInteraction(EntityMaid maid, BlockPos target) {
        if (target == null) {
            return;
        }
        // Turns her head toward the block's centre, up to 30 degrees per call on each axis.
        maid.m_21563_().m_24950_(target.m_123341_() + 0.5D, target.m_123342_() + 0.5D, target.m_123343_() + 0.5D, 30.0F, 30.0F);
        maid.m_6674_(InteractionHand.MAIN_HAND);
    }

    /**
     * Marks the current task as ERROR with the message and passes the plan to flushAll with the
     * nearest network. The position given is the station, or the maid's position when no station
     * is known. The plan is then replaced with an empty one, so the whole plan stops, not only the
     * current task.
     */
    private static void fail(EntityMaid maid, MaidCraftingPlan plan, String message) {
        MaidCraftingTask task = plan.current();
        if (task != null) {
            task.setPhase(MaidCraftingTask.Phase.ERROR);
            task.setError(message);
        }
        // When no network is found, flushAll is skipped before the plan is discarded.
        if (maid.m_9236_() instanceof ServerLevel level) {
            INetwork network = RefinedStorageBridge.findNearestNetwork(level, maid);
            if (network != null) {
                BlockPos pos = task != null && task.targetPos() != null ? task.targetPos() : maid.m_20183_();
                plan.flushAll(network, level, pos);
            }
        }
        MaidChatLog.push(maid, message);
        maid.setAndSyncData(MaidCraftingData.KEY, MaidCraftingPlan.empty());
    }

    private static Player playerFor(ServerLevel level, EntityMaid maid) {
        // The owner when it is a player, otherwise the level's default fake player.
        return maid.m_269323_() instanceof Player player ? player : FakePlayerFactory.getMinecraft(level);
    }
}
