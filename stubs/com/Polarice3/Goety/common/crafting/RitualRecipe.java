// Stand-in for Goety 1.20.1: RitualRecipe, a dark altar ritual: an activation item, pedestal ingredients and a result,
// or a conversion or summoning ritual.
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.common.ritual.Ritual;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class RitualRecipe implements Recipe<Container> {
    public static final RecipeType<RitualRecipe> TYPE = new RecipeType<>("goety:ritual");

    private final ResourceLocation id;
    private final Ingredient activationItem;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;
    private final boolean conversion;
    private final boolean summoning;
    private final Ritual ritual = new Ritual();

    public RitualRecipe(ResourceLocation id, Ingredient activationItem, NonNullList<Ingredient> ingredients, ItemStack result,
            boolean conversion, boolean summoning) {
        this.id = id;
        this.activationItem = activationItem;
        this.ingredients = ingredients;
        this.result = result;
        this.conversion = conversion;
        this.summoning = summoning;
    }

    public Ingredient getActivationItem() {
        return activationItem;
    }

    public Ritual getRitual() {
        return ritual;
    }

    public boolean isConversion() {
        return conversion;
    }

    public boolean isSummoning() {
        return summoning;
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

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }
}
