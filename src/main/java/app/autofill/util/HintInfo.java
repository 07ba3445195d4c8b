package app.autofill.util;

import java.util.Arrays;
import java.util.HashSet;

public final class HintInfo {
    public final int flags;
    public final String name;

    /**
     * name is the canonical hint that mapHints returns for every key mapped to this entry.
     */
    public HintInfo(String str, int i, Integer... numArr) {
        this.name = str;
        this.flags = i;
        // The set of types is built but not kept.
        new HashSet(Arrays.asList(numArr));
    }
}
