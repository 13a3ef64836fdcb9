/*
 * Pairs one recipe ingredient with a count of at least 1 and round-trips the pair through a
 * CompoundTag. write stores the count as an int and the ingredient as the bytes m_43923_ writes
 * into a FriendlyByteBuf, and read decodes those bytes and rebuilds the pair.
 */
package com.lorbevan.maidcraft.crafting;

import io.netty.buffer.Unpooled;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.crafting.Ingredient;

public final class CraftRequirement {
    private final Ingredient ingredient;
    private final int count;

    public CraftRequirement(Ingredient ingredient, int count) {
        this.ingredient = ingredient;
        // Any count below 1 becomes 1, so 0 and -3 both store 1 and loops over count always run at
        // least once.
        this.count = Math.max(1, count);
    }

    public Ingredient ingredient() {
        return ingredient;
    }

    public int count() {
        return count;
    }

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("count", count);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        ingredient.m_43923_(buffer);
        // The array is sized to the readable bytes, so it holds exactly the encoded ingredient.
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        tag.m_128382_("ingredient", bytes);
        return tag;
    }

    public static CraftRequirement read(CompoundTag tag) {
        int count = tag.m_128451_("count");
        byte[] bytes = tag.m_128463_("ingredient");
        // read depends on write's layout: m_43940_ consumes the bytes m_43923_ produced, and the
        // count passes through the constructor clamp again.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        Ingredient ingredient = Ingredient.m_43940_(buffer);
        return new CraftRequirement(ingredient, count);
    }
}
