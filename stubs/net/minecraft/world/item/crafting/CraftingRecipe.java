// Stand-in for Minecraft 1.20.1: CraftingRecipe, a recipe of the crafting grid.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override
    default RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    @Override
    default ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return m_8043_(access).m_41777_();
    }
}
