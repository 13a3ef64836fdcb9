// Stand-in for Touhou Little Maid 1.20.1: InitItems, TLM's items (only the Hakurei gohei here).
package com.github.tartaricacid.touhoulittlemaid.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class InitItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "touhou_little_maid");

    public static final RegistryObject<Item> HAKUREI_GOHEI = ITEMS.register("hakurei_gohei", () -> new Item(new Item.Properties().m_41487_(1)));

    private InitItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
