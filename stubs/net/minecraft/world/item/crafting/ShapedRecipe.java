// Stand-in for Minecraft 1.20.1: ShapedRecipe, a pattern of ingredients anywhere in the grid, the rest empty.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    /** ingredients: width * height, row by row, Ingredient.EMPTY in the blanks. */
    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int m_44220_() {
        return width;
    }

    /**
     * Only the pattern as given is tried; Minecraft's ShapedRecipe also matches it mirrored left
     * to right.
     */
    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        for (int left = 0; left + width <= container.m_39347_(); left++) {
            for (int top = 0; top + height <= container.m_39346_(); top++) {
                if (matchesAt(container, left, top)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(CraftingContainer container, int left, int top) {
        for (int x = 0; x < container.m_39347_(); x++) {
            for (int y = 0; y < container.m_39346_(); y++) {
                ItemStack stack = container.m_8020_(x + y * container.m_39347_());
                int px = x - left;
                int py = y - top;
                Ingredient ingredient = px >= 0 && py >= 0 && px < width && py < height ? ingredients.get(px + py * width) : Ingredient.f_43901_;
                if (ingredient.m_43947_() ? !stack.m_41619_() : !ingredient.test(stack)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }
}
