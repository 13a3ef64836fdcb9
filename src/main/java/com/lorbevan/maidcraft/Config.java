/*
 * Declares the mod's common config with two entries, a switch for crafting-table recipes and a
 * delay before each craft, and copies their values into plain static fields when a config event
 * for this spec arrives. Other code can read the static fields, which hold the built-in defaults
 * until the first matching event.
 */
package com.lorbevan.maidcraft;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = TouhouMaidCraft.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLE_CRAFTING_TABLE_RECIPES = BUILDER
            .comment("Allow maids to execute vanilla crafting table recipes.", "Default: true")
            .define("enableCraftingTableRecipes", true);

    public static final ForgeConfigSpec.IntValue CRAFTING_DELAY_TICKS = BUILDER
            .comment(
                    "Delay in ticks before each craft starts, including recursive crafts.",
                    "Default: 20 (1 second)")
            .defineInRange("craftingDelayTicks", 20, 0, 200);

    /**
     * Built after both entries are defined, so SPEC contains both of them.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean enableCraftingTableRecipes = true;
    public static int craftingDelayTicks = 20;

    private Config() {
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        // The identity check lets only this mod's own spec overwrite the static fields.
        if (event.getConfig().getSpec() == SPEC) {
            enableCraftingTableRecipes = ENABLE_CRAFTING_TABLE_RECIPES.get();
            craftingDelayTicks = CRAFTING_DELAY_TICKS.get();
        }
    }
}
