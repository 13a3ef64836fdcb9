// Stand-in for Refined Storage 1.20.1: GridType.
package com.refinedmods.refinedstorage.api.network.grid;

public enum GridType {
    NORMAL,
    CRAFTING,
    PATTERN,
    FLUID
}
