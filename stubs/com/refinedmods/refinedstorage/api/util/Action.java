// Stand-in for Refined Storage 1.20.1: Action, whether a storage operation is done or only tried.
package com.refinedmods.refinedstorage.api.util;

public enum Action {
    PERFORM,
    SIMULATE
}
