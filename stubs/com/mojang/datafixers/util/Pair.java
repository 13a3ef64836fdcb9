// Stand-in for Mojang DataFixerUpper: Pair, two values.
package com.mojang.datafixers.util;

/**
 * Unlike DataFixerUpper's Pair, this record has no static of(), and its toString is the record
 * form.
 */
public record Pair<F, S>(F getFirst, S getSecond) {
}
