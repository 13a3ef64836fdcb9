/*
 * Creates the mod's "main" network channel and registers its one client-to-server packet,
 * RequestMaidCraftingPacket, wiring its encoder, decoder and main-thread handler.
 */
package com.lorbevan.maidcraft.network;

import com.lorbevan.maidcraft.TouhouMaidCraft;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModMessages {

	/**
	 * Both acceptor checks require the peer's version string to equal this value exactly.
	 */
	private static final String PROTOCOL_VERSION = "2";

	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation(TouhouMaidCraft.MODID, "main"),
			() -> PROTOCOL_VERSION,
			version -> PROTOCOL_VERSION.equals(version),
			version -> PROTOCOL_VERSION.equals(version));

	private static int packetId;

	private ModMessages() {
	}

	/**
	 * Each registration takes the next packetId, so message ids depend on registering in the same
	 * order on client and server.
	 */
	public static void register() {
		CHANNEL.messageBuilder(RequestMaidCraftingPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
				.encoder(RequestMaidCraftingPacket::encode)
				.decoder(RequestMaidCraftingPacket::decode)
				.consumerMainThread(RequestMaidCraftingPacket::handle)
				.add();
	}
}
