// Stand-in for Forge 1.20.1 (47.x): RecipeMatcher, which pairs each input with its own test, in any order.
package net.minecraftforge.common.util;

import java.util.List;
import java.util.function.Predicate;

public final class RecipeMatcher {
    private RecipeMatcher() {
    }

    /** For each input, the index of the test it takes (the first free one that it passes); null unless every input and test pair up. */
    public static <T> int[] findMatches(List<T> inputs, List<? extends Predicate<T>> tests) {
        if (inputs.size() != tests.size()) {
            return null;
        }
        int[] matches = new int[inputs.size()];
        boolean[] used = new boolean[tests.size()];
        for (int i = 0; i < inputs.size(); i++) {
            matches[i] = -1;
            for (int j = 0; j < tests.size() && matches[i] < 0; j++) {
                if (!used[j] && tests.get(j).test(inputs.get(i))) {
                    used[j] = true;
                    matches[i] = j;
                }
            }
            if (matches[i] < 0) {
                return null;
            }
        }
        return matches;
    }
}
