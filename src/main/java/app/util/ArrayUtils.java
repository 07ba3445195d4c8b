package app.util;

/** Growth rule of the app's array buffers. */
public final class ArrayUtils {
    /** About one and a half times the old capacity, and never below minCapacity. */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        return capacity < minCapacity ? Integer.highestOneBit(minCapacity - 1) << 1 : capacity;
    }
}
