/*
 * Maid bauble type implementing IMaidBauble without overriding any methods.
 */
package com.lorbevan.maidcraft.item;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;

public final class RecursiveCraftingBauble implements IMaidBauble {
}
