// Stand-in for Ars Nouveau 1.20.1: ImbuementRecipeRegistry, the imbuement recipes.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.imbuement_chamber.IImbuementRecipe;

import java.util.ArrayList;
import java.util.List;

public final class ImbuementRecipeRegistry {
    public static final ImbuementRecipeRegistry INSTANCE = new ImbuementRecipeRegistry();

    private final List<IImbuementRecipe> recipes = new ArrayList<>();

    private ImbuementRecipeRegistry() {
    }

    public List<IImbuementRecipe> getRecipes() {
        return recipes;
    }
}
