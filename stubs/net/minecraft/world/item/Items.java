// Stand-in for Minecraft 1.20.1: Items, the vanilla items that the mod and the example use, registered with their English names and tags.
package net.minecraft.world.item;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    /** OAK_LOG */
    public static final Item f_41837_ = register("oak_log", "Oak Log");
    /** CRAFTING_TABLE */
    public static final Item f_41960_ = register("crafting_table", "Crafting Table");
    /** CHEST */
    public static final Item f_42009_ = register("chest", "Chest");
    /** HOPPER */
    public static final Item f_42155_ = register("hopper", "Hopper");
    /** IRON_INGOT */
    public static final Item f_42416_ = register("iron_ingot", "Iron Ingot");
    /** PAPER */
    public static final Item f_42516_ = register("paper", "Paper");

    static {
        // Each tag holds one item here, while the vanilla planks and logs tags hold many.
        ItemTags.f_13168_.bind(register("oak_planks", "Oak Planks"));
        new TagKey<Item>(new ResourceLocation("minecraft:logs")).bind(f_41837_);
        for (String name : new String[] {"Sugar Cane", "Gold Ingot", "Diamond", "Emerald", "Ender Pearl", "Blaze Rod", "Amethyst Shard", "Glowstone Dust", "Book", "Bone"}) {
            register(name.toLowerCase().replace(' ', '_'), name);
        }
    }

    private Items() {
    }

    private static Item register(String path, String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        Language.put(item.getDescriptionId(), name);
        return item;
    }
}
