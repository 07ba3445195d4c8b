/*
 * Each method is one forward to StringsKt; contains and containsString make the same call, and the
 * methods without a flag fix case handling themselves.
 */
package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's text functions as the Java callers name them (arguments left out take Kotlin's
 * defaults).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsString(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * Case-sensitive: the false flag means "Abc" does not start with "ab".
     */
    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /**
     * Unlike isSameString below, the true flag ignores case, so "ABC" and "abc" compare equal.
     */
    public static boolean equalsIgnoreCase(String first, String second) {
        return StringsKt.equals(first, second, true);
    }

    public static boolean isSameString(String first, String second) {
        return StringsKt.equals(first, second, false);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Replaces every occurrence, matching case exactly.
     */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** The split limit check: a negative limit is refused. */
    public static void validateIndex(int limit) {
        // Zero passes, since a split limit of zero means no limit in Kotlin's split.
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
