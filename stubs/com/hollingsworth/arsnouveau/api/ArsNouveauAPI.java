// Stand-in for Ars Nouveau 1.20.1: ArsNouveauAPI; the apparatus recipes are those in the level's recipe manager.
package com.hollingsworth.arsnouveau.api;

import com.hollingsworth.arsnouveau.api.enchanting_apparatus.EnchantingApparatusRecipe;
import com.hollingsworth.arsnouveau.api.enchanting_apparatus.IEnchantingRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public final class ArsNouveauAPI {
    private static final ArsNouveauAPI INSTANCE = new ArsNouveauAPI();

    private ArsNouveauAPI() {
    }

    public static ArsNouveauAPI getInstance() {
        return INSTANCE;
    }

    public List<IEnchantingRecipe> getEnchantingApparatusRecipes(Level level) {
        return new ArrayList<>(level.m_7465_().m_44013_(EnchantingApparatusRecipe.TYPE));
    }
}
