// Stand-in for Minecraft 1.20.1: FriendlyByteBuf, a Netty buffer that also writes strings, tags and item stacks.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.nio.charset.StandardCharsets;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() {
        return source.readableBytes();
    }

    public FriendlyByteBuf readBytes(byte[] destination) {
        source.readBytes(destination);
        return this;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    /**
     * The length goes as a plain 4-byte int with no limit; Minecraft writes it as a VarInt and
     * caps the string's length.
     */
    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String readUtf() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Forge's writeItemStack: the item's id, the count and, unless limitedTag, the stack's tag. */
    public FriendlyByteBuf writeItemStack(ItemStack stack, boolean limitedTag) {
        source.writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // The item goes by its id string here; Minecraft and Forge send its numeric registry
            // id.
            writeUtf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            source.writeByte(stack.m_41613_());
            CompoundTag tag = limitedTag ? null : stack.m_41783_();
            source.writeBoolean(tag != null);
            if (tag != null) {
                tag.write(new ByteBufOutputStream(source));
            }
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!source.readBoolean()) {
            return ItemStack.f_41583_;
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(readUtf()));
        ItemStack stack = new ItemStack(item, source.readByte());
        if (source.readBoolean()) {
            stack.setTag(CompoundTag.read(new ByteBufInputStream(source)));
        }
        return stack;
    }
}
