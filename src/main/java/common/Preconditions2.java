/*
 * Static pass-throughs. Most forward to Kotlin's Intrinsics null checks, which throw when the
 * value is null and otherwise return quietly; several differently named methods make the same
 * underlying call. The rest read and write boolean flags in the context's default shared
 * preferences, with each helper's second name calling the first.
 */
package common;

import android.content.Context;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks the app's code runs (Kotlin's own intrinsics), and the flags it keeps in the default shared
 * preferences.
 */
public final class Preconditions2 {
    private Preconditions2() {
    }

    /**
     * Throws a NullPointerException when value is null.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        // When value is null, the thrown exception's message names the given expression.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        // When value is null, throws with a message that names the parameter.
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * Null-aware equality: two nulls are equal; otherwise the result is first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullValue(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireNonNullParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * Unlike the other expression checks, this passes the text as a plain message to checkNotNull.
     */
    public static void requireNotNullExpression(Object value, String expression) {
        Intrinsics.checkNotNull(value, expression);
    }

    public static void requireNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * Always throws, as Kotlin does when a lateinit property is read before it is set.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** Throws th as it is, checked or not. */
    public static void rethrowUnchecked(Throwable th) {
        // Binding the type to RuntimeException lets the compiler accept the throw as unchecked, so
        // a checked exception leaves without wrapping and without a throws clause.
        Preconditions2.<RuntimeException>sneakyThrow(th);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable th) throws T {
        // The cast is erased at runtime, so th is thrown as its real type.
        throw (T) th;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() returns at once and writes to disk in the background; later reads in the same
        // process see the new value right away.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putFlag(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
