// Stand-in for Minecraft 1.20.1: NonNullList, a list that holds no nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Add and remove throw here, unlike Minecraft's NonNullList, which supports both.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    public NonNullList(List<E> values) {
        values.forEach(Objects::requireNonNull);
        this.list = new ArrayList<>(values);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public E set(int index, E value) {
        return list.set(index, Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return list.size();
    }
}
