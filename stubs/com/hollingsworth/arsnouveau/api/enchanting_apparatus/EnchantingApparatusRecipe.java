// Stand-in for Ars Nouveau 1.20.1: EnchantingApparatusRecipe, a reagent in the apparatus and items on the pedestals
// around it, which the craft uses up, make the result.
package com.hollingsworth.arsnouveau.api.enchanting_apparatus;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.RecipeMatcher;

public class EnchantingApparatusRecipe implements IEnchantingRecipe {
    public static final RecipeType<EnchantingApparatusRecipe> TYPE = new RecipeType<>("ars_nouveau:enchanting_apparatus");

    public final ResourceLocation id;
    public final ItemStack result;
    public final Ingredient reagent;
    public final List<Ingredient> pedestalItems;

    public EnchantingApparatusRecipe(ResourceLocation id, ItemStack result, Ingredient reagent, List<Ingredient> pedestalItems) {
        this.id = id;
        this.result = result;
        this.reagent = reagent;
        this.pedestalItems = pedestalItems;
    }

    /** Every pedestal item matches one ingredient, in any order, and the reagent matches. */
    @Override
    public boolean isMatch(List<ItemStack> items, ItemStack reagentStack) {
        return reagent.test(reagentStack) && RecipeMatcher.findMatches(items, pedestalItems) != null;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return result.m_41777_();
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
    public RecipeType<?> m_6671_() {
        return TYPE;
    }
}
