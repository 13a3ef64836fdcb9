/*
 * Describes one crafting step for a maid as fixed recipe data (craft system, recipe id, expected
 * output, an optional reagent and the pedestal requirements) plus mutable progress (phase, the
 * network, target and collect positions, the collected output, a started flag, an error text and a
 * phase start time). Progress is changed through the setters, and setPhase clears the start time
 * whenever the phase actually changes. write and read turn the whole state into NBT and back, with
 * the reagent stored as raw bytes by FriendlyIngredient.
 */
package com.lorbevan.maidcraft.crafting;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class MaidCraftingTask {
    private final CraftSystem system;
    private final ResourceLocation recipeId;
    private final ItemStack output;
    /**
     * May be null; write then leaves it out, and read returns null when the key is absent.
     */
    private final Ingredient reagent;
    /**
     * An ArrayList built in the constructor; pedestalRequirements() hands out this same list, so
     * changes made by a caller reach the task.
     */
    private final List<CraftRequirement> pedestalRequirements;
    /**
     * Starts at GO_TO_NETWORK; read overwrites it with the saved phase.
     */
    private Phase phase;
    private BlockPos networkPos;
    private BlockPos targetPos;
    private BlockPos collectPos;
    private ItemStack collectOutput = ItemStack.f_41583_;
    private boolean craftStarted;
    private String error;
    /**
     * Reset to 0 by setPhase on a phase change and by RecursiveCraftingHelper before it prepends
     * work; other values come only from setPhaseStartedAt or read.
     */
    private long phaseStartedAt;

    /**
     * The requirements are copied into a new ArrayList, so later changes to the caller's list do
     * not affect this task; error starts as an empty string rather than null.
     */
    public MaidCraftingTask(CraftSystem system, ResourceLocation recipeId, ItemStack output, Ingredient reagent, List<CraftRequirement> pedestalRequirements) {
        this.system = system;
        this.recipeId = recipeId;
        this.output = output.m_41777_();
        this.reagent = reagent;
        this.pedestalRequirements = new ArrayList<>(pedestalRequirements);
        this.phase = Phase.GO_TO_NETWORK;
        this.error = "";
    }

    public CraftSystem system() {
        return this.system;
    }

    public ResourceLocation recipeId() {
        return this.recipeId;
    }

    public ItemStack output() {
        return this.output.m_41777_();
    }

    public Ingredient reagent() {
        return this.reagent;
    }

    public List<CraftRequirement> pedestalRequirements() {
        return this.pedestalRequirements;
    }

    public Phase phase() {
        return this.phase;
    }

    /**
     * Setting the phase the task already has keeps the start time; only a real change clears it,
     * so the timing for the new phase begins afresh.
     */
    public void setPhase(Phase phase) {
        if (this.phase != phase) {
            this.phase = phase;
            this.phaseStartedAt = 0L;
        }
    }

    public long phaseStartedAt() {
        return this.phaseStartedAt;
    }

    public void setPhaseStartedAt(long phaseStartedAt) {
        this.phaseStartedAt = phaseStartedAt;
    }

    public BlockPos targetPos() {
        return this.targetPos;
    }

    public BlockPos networkPos() {
        return this.networkPos;
    }

    public void setNetworkPos(BlockPos networkPos) {
        this.networkPos = networkPos;
    }

    public void setTargetPos(BlockPos targetPos) {
        this.targetPos = targetPos;
    }

    public BlockPos collectPos() {
        return this.collectPos;
    }

    public void setCollectPos(BlockPos collectPos) {
        this.collectPos = collectPos;
    }

    public ItemStack collectOutput() {
        return this.collectOutput.m_41777_();
    }

    public void setCollectOutput(ItemStack collectOutput) {
        this.collectOutput = collectOutput.m_41777_();
    }

    public boolean craftStarted() {
        return this.craftStarted;
    }

    public void setCraftStarted(boolean craftStarted) {
        this.craftStarted = craftStarted;
    }

    public String error() {
        return this.error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Null positions, a null reagent and a collectOutput for which m_41619_ is true are left out
     * of the tag; read leaves the matching field at its initial value when a key is missing.
     */
    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("system", this.system.name());
        tag.m_128359_("recipeId", this.recipeId.toString());
        tag.m_128365_("output", this.output.m_41739_(new CompoundTag()));
        if (this.reagent != null) {
            FriendlyIngredient.write(tag, "reagent", this.reagent);
        }

        ListTag requirements = new ListTag();
        for (CraftRequirement requirement : this.pedestalRequirements) {
            requirements.add(requirement.write());
        }

        tag.m_128365_("pedestalRequirements", requirements);
        tag.m_128359_("phase", this.phase.name());
        if (this.networkPos != null) {
            tag.m_128365_("networkPos", NbtUtils.m_129224_(this.networkPos));
        }

        if (this.targetPos != null) {
            tag.m_128365_("targetPos", NbtUtils.m_129224_(this.targetPos));
        }

        if (this.collectPos != null) {
            tag.m_128365_("collectPos", NbtUtils.m_129224_(this.collectPos));
        }

        if (!this.collectOutput.m_41619_()) {
            tag.m_128365_("collectOutput", this.collectOutput.m_41739_(new CompoundTag()));
        }

        tag.m_128379_("craftStarted", this.craftStarted);
        tag.m_128359_("error", this.error);
        tag.m_128356_("phaseStartedAt", this.phaseStartedAt);
        return tag;
    }

    public static MaidCraftingTask read(CompoundTag tag) {
        // valueOf throws IllegalArgumentException for a name that is not a CraftSystem constant,
        // so renaming a constant makes saved tasks that use it unreadable.
        CraftSystem system = CraftSystem.valueOf(tag.m_128461_("system"));
        ResourceLocation recipeId = new ResourceLocation(tag.m_128461_("recipeId"));
        ItemStack output = ItemStack.m_41712_(tag.m_128469_("output"));
        Ingredient reagent = FriendlyIngredient.read(tag, "reagent");
        List<CraftRequirement> requirements = new ArrayList<>();
        ListTag requirementTags = tag.m_128437_("pedestalRequirements", 10);

        for (int i = 0; i < requirementTags.size(); ++i) {
            requirements.add(CraftRequirement.read(requirementTags.m_128728_(i)));
        }

        // Built through the constructor, which sets phase and error to their starting values, so
        // both are overwritten from the tag right after.
        MaidCraftingTask task = new MaidCraftingTask(system, recipeId, output, reagent, requirements);
        task.phase = Phase.valueOf(tag.m_128461_("phase"));
        if (tag.m_128441_("networkPos")) {
            task.networkPos = NbtUtils.m_129239_(tag.m_128469_("networkPos"));
        }

        if (tag.m_128441_("targetPos")) {
            task.targetPos = NbtUtils.m_129239_(tag.m_128469_("targetPos"));
        }

        if (tag.m_128441_("collectPos")) {
            task.collectPos = NbtUtils.m_129239_(tag.m_128469_("collectPos"));
        }

        if (tag.m_128441_("collectOutput")) {
            task.collectOutput = ItemStack.m_41712_(tag.m_128469_("collectOutput"));
        }

        task.craftStarted = tag.m_128471_("craftStarted");
        task.error = tag.m_128461_("error");
        task.phaseStartedAt = tag.m_128454_("phaseStartedAt");
        return task;
    }

    /**
     * Saved by name rather than ordinal, so reordering constants is harmless, but renaming one
     * breaks Phase.valueOf in read for tasks saved with it.
     */
    public enum Phase {
        GO_TO_NETWORK,
        INTERACT_NETWORK,
        GO_TO_STATION,
        INTERACT_STATION,
        PLACING,
        CRAFTING,
        COLLECTING,
        GO_PRODUCT,
        STORE_TO_NETWORK,
        COMPLETE,
        ERROR
    }

    /**
     * Stores an Ingredient in NBT by writing its network byte encoding into a byte array tag.
     */
    private static final class FriendlyIngredient {
        static void write(CompoundTag tag, String key, Ingredient ingredient) {
            // Uses a growable Netty heap buffer; only the bytes actually written are copied out,
            // sized by readableBytes.
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            ingredient.m_43923_(buffer);
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            tag.m_128382_(key, bytes);
        }

        /**
         * Returns null when the key is absent, matching write, which skips a null reagent.
         */
        static Ingredient read(CompoundTag tag, String key) {
            if (!tag.m_128441_(key)) {
                return null;
            }

            byte[] bytes = tag.m_128463_(key);
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
            return Ingredient.m_43940_(buffer);
        }
    }
}
