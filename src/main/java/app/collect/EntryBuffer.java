package app.collect;

import com.google.common.collect.ImmutableMap;

/**
 * Key/value pairs collected in one array (key at 2i, value at 2i+1) before they become a map;
 * comparator, when set, orders the entries by value. shared marks an array already handed out.
 */
public final class EntryBuffer {
    public Object comparator;
    public Object keysAndValues;
    public int size;
    public boolean shared;

    public EntryBuffer(int capacity) {
        this.keysAndValues = new Object[capacity * 2];
    }

    /** The first size pairs of keysAndValues as a map, in array order; a repeated key throws. */
    public static ImmutableMap toMap(int size, Object[] keysAndValues) {
        ImmutableMap.Builder<Object, Object> map = ImmutableMap.builderWithExpectedSize(size);
        for (int i = 0; i < size; i++) {
            map.put(keysAndValues[i * 2], keysAndValues[i * 2 + 1]);
        }
        return map.buildOrThrow();
    }
}
