/*
 * Carries one requested output stack from client to server. On the server, the handler picks an
 * owned maid near the sender, confirms that it runs MaidCraftingWorkTask, and passes the stack to
 * CraftingExecutor.requestCraft. Otherwise it sends the player a message explaining why nothing
 * happened.
 */
package com.lorbevan.maidcraft.network;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.logging.LogUtils;
import com.lorbevan.maidcraft.crafting.CraftingExecutor;
import com.lorbevan.maidcraft.task.MaidCraftingWorkTask;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

public final class RequestMaidCraftingPacket {

	private static final Logger LOGGER = LogUtils.getLogger();

	private final ItemStack output;

	public RequestMaidCraftingPacket(ItemStack output) {
		this.output = output.m_41777_();
	}

	public void encode(FriendlyByteBuf buf) {
		buf.writeItemStack(this.output, false);
	}

	public static RequestMaidCraftingPacket decode(FriendlyByteBuf buf) {
		return new RequestMaidCraftingPacket(buf.m_130267_());
	}

	/**
	 * The checks and the craft request run inside enqueueWork, while setPacketHandled is called
	 * straight away, outside that queued task. A request with no sender or an m_41619_ output is
	 * dropped without a message.
	 */
	public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			LOGGER.info("[MaidCrafting] Received craft request: {} x{} tag={}", this.output.m_41720_(), this.output.m_41613_(), this.output.m_41783_());
			if (player == null || this.output.m_41619_()) {
				return;
			}

			EntityMaid maid = findCraftingMaid(player);
			if (maid == null) {
				LOGGER.info("[MaidCrafting] No nearby owned maid found for request");
				player.m_5661_(Component.m_237113_("附近没有可执行合成的女仆"), false);
				return;
			}

			// Checked again here because findCraftingMaid falls back to the nearest owned maid
			// even when none is in crafting mode; this branch then tells the player to switch
			// modes.
			if (maid.getTask() == null || !maid.getTask().getUid().equals(MaidCraftingWorkTask.UID)) {
				LOGGER.info("[MaidCrafting] Nearest maid is not in crafting mode");
				player.m_5661_(Component.m_237113_("请先将女仆切换到合成工作模式"), false);
				return;
			}

			CraftingExecutor.requestCraft(maid, this.output);
		});
		context.setPacketHandled(true);
	}

	/**
	 * Searches a box grown by 16 around the player, keeping only maids whose m_21805_ equals the
	 * player's m_20148_. It returns the closest maid in crafting mode, else the closest owned
	 * maid, or null if none is found.
	 */
	private EntityMaid findCraftingMaid(ServerPlayer player) {
		List<EntityMaid> maids = player.m_9236_()
				.m_6443_(
						EntityMaid.class,
						player.m_20191_().m_82400_(16.0D),
						candidate -> candidate.m_21805_() != null && candidate.m_21805_().equals(player.m_20148_()));

		EntityMaid nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		EntityMaid craftingTaskMaid = null;
		double craftingTaskDistance = Double.MAX_VALUE;

		for (EntityMaid maid : maids) {
			double distance = maid.m_20280_(player);
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = maid;
			}
			if (maid.getTask() != null && maid.getTask().getUid().equals(MaidCraftingWorkTask.UID) && distance < craftingTaskDistance) {
				craftingTaskDistance = distance;
				craftingTaskMaid = maid;
			}
		}

		return craftingTaskMaid != null ? craftingTaskMaid : nearest;
	}
}
