/*
 * Turns a crafting Ingredient into a short human-readable label by inspecting the JSON form
 * returned by m_43942_. firstTagId finds the first tag id in that JSON, and describe and
 * isCategory both branch on it: tag ingredients get a label from the fixed TAG_NAMES table, while
 * plain item ingredients use the display name of their first matching stack. The only shared state
 * is the static table, which is filled once in the static initializer and only read afterwards.
 */
package com.lorbevan.maidcraft.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class IngredientDisplay {
    /**
     * Keyed by the exact tag id string, so ids not listed here fall through to a name built from
     * the ingredient's first stack.
     */
    private static final Map<String, String> TAG_NAMES = new HashMap<>();

    static {
        // Several tag ids share one label, such as the various log tags, so different tags can
        // produce identical text.
        TAG_NAMES.put("minecraft:logs", "任意原木");
        TAG_NAMES.put("minecraft:logs_that_burn", "任意原木");
        TAG_NAMES.put("minecraft:log", "任意原木");
        TAG_NAMES.put("minecraft:planks", "任意木板");
        TAG_NAMES.put("minecraft:wool", "任意羊毛");
        TAG_NAMES.put("minecraft:wool_carpets", "任意羊毛地毯");
        TAG_NAMES.put("minecraft:saplings", "任意树苗");
        TAG_NAMES.put("minecraft:stone", "任意石头");
        TAG_NAMES.put("minecraft:coals", "任意煤炭");
        TAG_NAMES.put("minecraft:iron_ores", "任意铁矿石");
        TAG_NAMES.put("minecraft:gold_ores", "任意金矿石");
        TAG_NAMES.put("minecraft:copper_ores", "任意铜矿石");
        TAG_NAMES.put("minecraft:diamond_ores", "任意钻石矿石");
        TAG_NAMES.put("minecraft:redstone_ores", "任意红石矿石");
        TAG_NAMES.put("minecraft:lapis_ores", "任意青金石矿石");
        TAG_NAMES.put("minecraft:emerald_ores", "任意绿宝石矿石");
        TAG_NAMES.put("minecraft:dirt", "任意泥土");
        TAG_NAMES.put("minecraft:sand", "任意沙子");
        TAG_NAMES.put("minecraft:stone_bricks", "任意石砖");
        TAG_NAMES.put("minecraft:wooden_slabs", "任意木质台阶");
        TAG_NAMES.put("minecraft:wooden_doors", "任意木门");
        TAG_NAMES.put("minecraft:wooden_trapdoors", "任意木质活板门");
        TAG_NAMES.put("minecraft:wooden_fences", "任意木栅栏");
        TAG_NAMES.put("minecraft:fence_gates", "任意栅栏门");
        TAG_NAMES.put("minecraft:wooden_buttons", "任意木按钮");
        TAG_NAMES.put("minecraft:wooden_pressure_plates", "任意木压力板");
        TAG_NAMES.put("minecraft:flowers", "任意花");
        TAG_NAMES.put("minecraft:small_flowers", "任意小花");
        TAG_NAMES.put("minecraft:tall_flowers", "任意高花");
        TAG_NAMES.put("minecraft:soul_fire_base_blocks", "任意灵魂土");
        TAG_NAMES.put("minecraft:spruce_logs", "任意云杉原木");
        TAG_NAMES.put("minecraft:oak_logs", "任意橡木原木");
        TAG_NAMES.put("minecraft:birch_logs", "任意白桦原木");
        TAG_NAMES.put("minecraft:jungle_logs", "任意丛林木原木");
        TAG_NAMES.put("minecraft:acacia_logs", "任意金合欢原木");
        TAG_NAMES.put("minecraft:dark_oak_logs", "任意深色橡木原木");
        TAG_NAMES.put("minecraft:mangrove_logs", "任意红树木原木");
        TAG_NAMES.put("minecraft:cherry_logs", "任意樱花木原木");
        TAG_NAMES.put("minecraft:crimson_stems", "任意绯红菌柄");
        TAG_NAMES.put("minecraft:warped_stems", "任意诡异菌柄");
        TAG_NAMES.put("minecraft:wooden_planks", "任意木板");
        TAG_NAMES.put("minecraft:wooden_logs", "任意原木");
        TAG_NAMES.put("forge:chests", "任意箱子");
        TAG_NAMES.put("forge:chests/wooden", "任意木制箱子");
        TAG_NAMES.put("forge:ingots", "任意锭");
        TAG_NAMES.put("forge:nuggets", "任意粒");
        TAG_NAMES.put("forge:dusts", "任意粉");
        TAG_NAMES.put("forge:gems", "任意宝石");
        TAG_NAMES.put("forge:glass", "任意玻璃");
        TAG_NAMES.put("forge:stone", "任意石头");
        TAG_NAMES.put("forge:ores", "任意矿石");
        TAG_NAMES.put("forge:wool", "任意羊毛");
        TAG_NAMES.put("forge:ender_pearls", "任意末影珍珠");
    }

    private IngredientDisplay() {
    }

    /**
     * Returns the strings "null" or "empty" for a null ingredient or when m_43947_ is true; these
     * checks run before any JSON inspection.
     */
    public static String describe(Ingredient ingredient) {
        if (ingredient == null) {
            return "null";
        }
        if (ingredient.m_43947_()) {
            return "empty";
        }

        String tagId = firstTagId(ingredient);
        if (tagId != null) {
            String name = TAG_NAMES.get(tagId);
            if (name != null) {
                return name;
            }
            // For an unlisted tag, the first stack's name gets the same prefix as the table
            // labels. A fixed label is used when the tag matches no stacks, which also keeps
            // items[0] from going out of bounds.
            ItemStack[] items = ingredient.m_43908_();
            return items.length == 0 ? "任意物品" : "任意" + items[0].m_41786_().getString();
        }

        // Non-tag ingredients show the first stack's name unprefixed, or a different fixed label
        // when there are no stacks.
        ItemStack[] items = ingredient.m_43908_();
        return items.length == 0 ? "未知物品" : items[0].m_41786_().getString();
    }

    /**
     * True only when the JSON holds a tag, so a null ingredient is never a category.
     */
    public static boolean isCategory(Ingredient ingredient) {
        return ingredient != null && firstTagId(ingredient) != null;
    }

    private static String firstTagId(Ingredient ingredient) {
        JsonElement json = ingredient.m_43942_();
        // An object with both "tag" and "item" counts as a tag, because "tag" is checked first.
        if (json instanceof JsonObject jsonObject) {
            if (jsonObject.has("tag")) {
                return jsonObject.get("tag").getAsString();
            }
            if (jsonObject.has("item")) {
                return null;
            }
        } else if (json instanceof JsonArray jsonArray) {
            for (JsonElement element : jsonArray) {
                if (element instanceof JsonObject elementObject && elementObject.has("tag")) {
                    return elementObject.get("tag").getAsString();
                }
            }
        }
        return null;
    }
}
