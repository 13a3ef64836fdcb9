// Stand-in for Minecraft 1.20.1: Recipe, what a container's items make.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    /** matches */
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container, RegistryAccess access);

    ItemStack m_8043_(RegistryAccess access);

    ResourceLocation m_6423_();

    RecipeType<?> m_6671_();

    default NonNullList<Ingredient> m_7527_() {
        return new NonNullList<>(List.of());
    }

    /**
     * Every slot stays empty here; Minecraft's default keeps each item's crafting remainder, such
     * as a bucket.
     */
    default NonNullList<ItemStack> m_7457_(C container) {
        List<ItemStack> remaining = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            remaining.add(ItemStack.f_41583_);
        }
        return new NonNullList<>(remaining);
    }
}
