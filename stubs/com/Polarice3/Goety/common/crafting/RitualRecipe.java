// Stand-in for Goety 1.20.1: RitualRecipe, a dark altar ritual: an activation item, pedestal ingredients and a result,
// or a conversion or summoning ritual.
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.common.ritual.Ritual;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public class RitualRecipe extends ShapelessRecipe {
    public static final RecipeType<RitualRecipe> TYPE = new RecipeType<>("goety:ritual");

    private final Ingredient activationItem;
    private final boolean conversion;
    private final boolean summoning;
    private final Ritual ritual = new Ritual();

    public RitualRecipe(ResourceLocation id, Ingredient activationItem, NonNullList<Ingredient> ingredients, ItemStack result,
            boolean conversion, boolean summoning) {
        super(id, result, ingredients);
        this.activationItem = activationItem;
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
    public RecipeType<?> m_6671_() {
        return TYPE;
    }
}
