// Stand-in for Goety 1.20.1: DarkAltarBlockEntity. startRitual puts the activation item in the altar's slot; the ritual
// runs for DURATION ticks, then takes its ingredients off the pedestals and the activation item, and drops the result.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.common.crafting.RitualRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

public class DarkAltarBlockEntity extends PedestalBlockEntity {
    public static final int DURATION = 60;

    private RitualRecipe currentRitualRecipe;
    private int progress;

    public DarkAltarBlockEntity(BlockPos pos) {
        super(pos);
    }

    public void startRitual(Player player, ItemStack activationItem, RitualRecipe recipe) {
        itemStackHandler.setStackInSlot(0, activationItem.m_41777_());
        currentRitualRecipe = recipe;
        progress = 0;
    }

    public RitualRecipe getCurrentRitualRecipe() {
        return currentRitualRecipe;
    }

    @Override
    public void tick() {
        if (currentRitualRecipe == null || ++progress < DURATION) {
            return;
        }
        List<IItemHandler> pedestals = new ArrayList<>();
        currentRitualRecipe.getRitual().getPedestals(level, m_58899_())
                .forEach(pedestal -> pedestal.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().ifPresent(pedestals::add));
        for (Ingredient ingredient : currentRitualRecipe.m_7527_()) {
            pedestals.stream().filter(handler -> ingredient.test(handler.getStackInSlot(0))).findFirst()
                    .ifPresent(handler -> handler.extractItem(0, 1, false));
        }
        itemStackHandler.extractItem(0, 1, false);
        BlockPos pos = m_58899_();
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 1.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                currentRitualRecipe.m_8043_(level.m_9598_()).m_41777_()));
        currentRitualRecipe = null;
    }
}
