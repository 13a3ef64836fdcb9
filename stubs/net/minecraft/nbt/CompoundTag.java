// Stand-in for Minecraft 1.20.1: CompoundTag, named NBT values (booleans, ints, longs, strings, byte arrays, compounds, lists).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /**
     * Gives back the value just stored; Minecraft's put returns the tag it replaced, or null.
     */
    public Tag m_128365_(String key, Tag value) {
        values.put(key, value);
        return value;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /**
     * The array is copied here and copied again on read; Minecraft keeps and returns the caller's
     * own array.
     */
    public void m_128382_(String key, byte[] value) {
        values.put(key, value.clone());
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /**
     * The type argument is ignored; Minecraft gives an empty list when the elements are of another
     * type.
     */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * Only a stored Integer counts here, so a stored long reads as 0; Minecraft's getters convert
     * any numeric tag.
     */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public byte[] m_128463_(String key) {
        return values.get(key) instanceof byte[] value ? value.clone() : new byte[0];
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    /** copy(): a deep copy, through the binary form. */
    public CompoundTag m_6426_() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        write(new java.io.DataOutputStream(bytes));
        return read(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
    }

    /**
     * Entries are written here as a count followed by key and value pairs; Minecraft's format ends
     * its entries with a zero byte instead, so neither can read the other's data.
     */
    public void write(DataOutput out) {
        try {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                writeValue(out, entry.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static CompoundTag read(DataInput in) {
        try {
            CompoundTag tag = new CompoundTag();
            for (int i = in.readInt(); i > 0; i--) {
                String key = in.readUTF();
                tag.values.put(key, readValue(in));
            }
            return tag;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void writeValue(DataOutput out, Object value) throws IOException {
        if (value instanceof Boolean b) {
            out.writeByte(1);
            out.writeBoolean(b);
        } else if (value instanceof Integer i) {
            out.writeByte(3);
            out.writeInt(i);
        } else if (value instanceof Long l) {
            out.writeByte(4);
            out.writeLong(l);
        } else if (value instanceof byte[] bytes) {
            out.writeByte(7);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof String s) {
            out.writeByte(8);
            out.writeUTF(s);
        } else if (value instanceof ListTag list) {
            out.writeByte(9);
            out.writeInt(list.size());
            for (Tag element : list) {
                writeValue(out, element);
            }
        } else {
            out.writeByte(10);
            ((CompoundTag) value).write(out);
        }
    }

    static Object readValue(DataInput in) throws IOException {
        switch (in.readByte()) {
            case 1: return in.readBoolean();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 8: return in.readUTF();
            case 9: {
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add((Tag) readValue(in));
                }
                return list;
            }
            default: return read(in);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CompoundTag tag) || !tag.values.keySet().equals(values.keySet())) {
            return false;
        }
        return values.keySet().stream().allMatch(key -> Objects.deepEquals(values.get(key), tag.values.get(key)));
    }

    @Override
    public int hashCode() {
        return values.keySet().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        values.forEach((key, value) -> text.append(text.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof byte[] bytes ? Arrays.toString(bytes) : value));
        return text.append('}').toString();
    }
}
