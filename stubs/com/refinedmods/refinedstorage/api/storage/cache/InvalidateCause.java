// Stand-in for Refined Storage 1.20.1: InvalidateCause, why a storage cache is rebuilt.
package com.refinedmods.refinedstorage.api.storage.cache;

public enum InvalidateCause {
    UNKNOWN,
    DEVICE_CONFIGURATION_CHANGED
}
