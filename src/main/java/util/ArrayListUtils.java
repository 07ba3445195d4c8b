/*
 * Forwards to Kotlin's CollectionsKt builders; arrayListOf and toArrayList make the same call, and
 * lastIndex gives size minus one, so -1 for an empty list.
 */
package util;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's list builders as the Java callers name them.
 */
public final class ArrayListUtils {
    private ArrayListUtils() {
    }

    public static ArrayList arrayListOf(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static ArrayList toArrayList(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * Kotlin's single-element listOf returns an immutable list.
     */
    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }
}
