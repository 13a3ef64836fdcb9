// Stand-in for Minecraft 1.20.1: Ingredient, the items (or the tag) that a recipe slot accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of(), null);

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) {
            list.add(item.m_5456_());
        }
        return new Ingredient(list, null);
    }

    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    private List<Item> values() {
        return tag == null ? items : tag.values();
    }

    public ItemStack[] m_43908_() {
        return values().stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean m_43947_() {
        return tag == null && items.isEmpty();
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty stack never matches here, not even for the EMPTY ingredient; Minecraft's empty
        // ingredient matches exactly the empty stack.
        return stack != null && !stack.m_41619_() && values().contains(stack.m_41720_());
    }

    public JsonElement m_43942_() {
        if (tag != null) {
            JsonObject json = new JsonObject();
            json.addProperty("tag", tag.location().toString());
            return json;
        }
        JsonArray array = new JsonArray();
        for (Item item : items) {
            JsonObject json = new JsonObject();
            json.addProperty("item", ForgeRegistries.ITEMS.getKey(item).toString());
            array.add(json);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    /** Writes the matching items, as the game does (a tag goes as its items). */
    public void m_43923_(FriendlyByteBuf buffer) {
        List<Item> values = values();
        // Only item ids are written here, as strings; Minecraft writes the ingredient's item
        // stacks.
        buffer.writeInt(values.size());
        for (Item item : values) {
            buffer.writeUtf(ForgeRegistries.ITEMS.getKey(item).toString());
        }
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        List<Item> list = new ArrayList<>();
        for (int i = buffer.readInt(); i > 0; i--) {
            list.add(ForgeRegistries.ITEMS.getValue(new ResourceLocation(buffer.readUtf())));
        }
        return new Ingredient(list, null);
    }
}
