/*
 * Static wrappers over Kotlin's CollectionsKt that give Java callers distinct, plus, toList and
 * single under these names, returning whatever the Kotlin call returns.
 */
package collections;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's collection operations as the Java callers name them.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static List distinct(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    public static List plus(Collection collection, Object[] elements) {
        return CollectionsKt.plus(collection, elements);
    }

    public static List copyOf(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /**
     * Kotlin's single throws when the list is empty or holds more than one element.
     */
    public static Object singleElement(List list) {
        return CollectionsKt.single(list);
    }
}
