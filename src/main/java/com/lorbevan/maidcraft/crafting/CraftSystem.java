/*
 * Names the station a MaidCraftingTask is built for, which selects its crafting path.
 */
package com.lorbevan.maidcraft.crafting;

public enum CraftSystem {
    CRAFTING_TABLE,
    GOETY_DARK_ALTAR,
    ARS_APPARATUS,
    ARS_IMBUEMENT,
    SCROLL_FORGE,
    ARCANE_ANVIL
}
