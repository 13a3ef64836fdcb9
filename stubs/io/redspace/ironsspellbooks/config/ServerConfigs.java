// Stand-in for Iron's Spells 'n Spellbooks 1.20.1: ServerConfigs.
package io.redspace.ironsspellbooks.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ServerConfigs {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue SCROLL_MERGING = BUILDER.define("scrollMerging", true);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ServerConfigs() {
    }
}
