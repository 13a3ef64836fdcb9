/*
 * Defines the maid work mode whose UID the crafting request packet checks for. It supplies an
 * icon, ambient sound, name and description, but adds no brain behaviours because createBrainTasks
 * returns an empty list.
 */
package com.lorbevan.maidcraft.task;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;
import com.lorbevan.maidcraft.TouhouMaidCraft;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class MaidCraftingWorkTask implements IMaidTask {

	/**
	 * A maid counts as being in crafting mode when its task's getUid() equals this value.
	 */
	public static final ResourceLocation UID = new ResourceLocation(TouhouMaidCraft.MODID, "maid_crafting");

	@Override
	public ResourceLocation getUid() {
		return UID;
	}

	@Override
	public ItemStack getIcon() {
		return new ItemStack(Items.f_41960_);
	}

	@Override
	public SoundEvent getAmbientSound(EntityMaid maid) {
		return SoundEvents.f_12571_;
	}

	@Override
	public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
		return List.of();
	}

	@Override
	public MutableComponent getName() {
		return Component.m_237113_("合成");
	}

	@Override
	public List<String> getDescription(EntityMaid maid) {
		return List.of("自动从精致存储取料，执行工作台、Goety 或 Ars Nouveau 合成");
	}

	/**
	 * Not one of the IMaidTask overrides; it returns the same text as getName.
	 */
	public String getMaidActionSummary() {
		return "合成";
	}
}
