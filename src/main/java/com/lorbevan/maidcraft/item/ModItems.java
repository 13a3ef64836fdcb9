/*
 * Declares one item in a deferred register tied to the mod id; register hooks that register onto
 * the mod event bus, which fills the item in, and addCreative lists the item in one creative tab.
 */
package com.lorbevan.maidcraft.item;

import com.lorbevan.maidcraft.TouhouMaidCraft;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, TouhouMaidCraft.MODID);

    public static final RegistryObject<Item> THINK_I_HAVE_MATERIALS = ITEMS.register("think_i_have_materials",
            () -> new Item(new Item.Properties().m_41487_(1)));

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    public static void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Every tab's build fires this event, so the key check keeps the item out of all tabs but
        // this one.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(THINK_I_HAVE_MATERIALS.get());
        }
    }
}
