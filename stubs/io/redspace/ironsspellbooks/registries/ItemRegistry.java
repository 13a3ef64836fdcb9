// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: ItemRegistry, the scroll and the five inks.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.Scroll;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ItemRegistry {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "irons_spellbooks");

    public static final RegistryObject<Item> SCROLL = ITEMS.register("scroll", Scroll::new);
    public static final RegistryObject<Item> INK_COMMON = ink("common_ink");
    public static final RegistryObject<Item> INK_UNCOMMON = ink("uncommon_ink");
    public static final RegistryObject<Item> INK_RARE = ink("rare_ink");
    public static final RegistryObject<Item> INK_EPIC = ink("epic_ink");
    public static final RegistryObject<Item> INK_LEGENDARY = ink("legendary_ink");

    private ItemRegistry() {
    }

    /**
     * The inks are plain items in this stub, unlike Iron's Spells 'n Spellbooks, where each ink is
     * an InkItem tied to its rarity.
     */
    private static RegistryObject<Item> ink(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
