// Stand-in for Refined Storage 1.20.1: IStorageCache, a network's view of its storages.
package com.refinedmods.refinedstorage.api.storage.cache;

import com.refinedmods.refinedstorage.api.storage.IStorage;

import java.util.List;

public interface IStorageCache<T> {
    void invalidate(InvalidateCause cause);

    void flush();

    List<IStorage<T>> getStorages();
}
