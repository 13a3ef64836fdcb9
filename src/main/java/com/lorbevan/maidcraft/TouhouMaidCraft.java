/*
 * Mod entry point. On construction it registers the common config, the item registry and its
 * creative-tab listener on the mod event bus, and it waits until common setup to register network
 * messages.
 */
package com.lorbevan.maidcraft;

import com.lorbevan.maidcraft.item.ModItems;
import com.lorbevan.maidcraft.network.ModMessages;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TouhouMaidCraft.MODID)
public final class TouhouMaidCraft {
    public static final String MODID = "touhou_little_maid_craft";

    public TouhouMaidCraft() {
        final var context = FMLJavaModLoadingContext.get();
        context.getModEventBus().addListener(this::commonSetup);
        // Registered as COMMON, so Config.onLoad receives events for this spec on both client and
        // server.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModItems.register(context.getModEventBus());
        context.getModEventBus().addListener(ModItems::addCreative);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        ModMessages.register();
    }
}
