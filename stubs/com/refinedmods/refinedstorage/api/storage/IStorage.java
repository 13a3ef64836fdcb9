// Stand-in for Refined Storage 1.20.1: IStorage, a storage of stacks.
package com.refinedmods.refinedstorage.api.storage;

import com.refinedmods.refinedstorage.api.util.Action;

import java.util.Collection;

public interface IStorage<T> {
    /** The stored stacks, as copies. */
    Collection<T> getStacks();

    /** Returns what does not fit. */
    T insert(T stack, int size, Action action);

    T extract(T stack, int size, Action action);
}
