// Stand-in for Ars Nouveau 1.20.1: ImbuementRecipe, an input in the chamber turned into the output while the
// pedestal items around it stand by as catalysts.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

import com.hollingsworth.arsnouveau.api.imbuement_chamber.IImbuementRecipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.util.RecipeMatcher;

public class ImbuementRecipe implements IImbuementRecipe {
    private final ResourceLocation id;
    public final Ingredient input;
    public final ItemStack output;
    public final List<Ingredient> pedestalItems;

    public ImbuementRecipe(ResourceLocation id, Ingredient input, ItemStack output, List<Ingredient> pedestalItems) {
        this.id = id;
        this.input = input;
        this.output = output;
        this.pedestalItems = pedestalItems;
    }

    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public boolean isMatch(ItemStack stack, List<ItemStack> items) {
        return input.test(stack) && RecipeMatcher.findMatches(items, pedestalItems) != null;
    }

    @Override
    public ItemStack getResult() {
        return output.m_41777_();
    }
}
