package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reaches the Samsung platform's sem* members of framework classes (Build.VERSION.SEM_INT,
 * UserHandle.semGetMyUserId, View.semSetRoundedCorners ...), which the public android.jar does not
 * declare. Where the device lacks a member, the given fallback stands in for its result.
 */
public final class SemApi {
    private SemApi() {
    }

    /** Calls the instance member {@code name} on {@code target}. */
    public static Object call(Object target, String name, Object fallback, Object... args) {
        return invoke(target.getClass(), target, name, fallback, args);
    }

    /** Calls the static member {@code name} of {@code cls}. */
    public static Object callStatic(Class<?> cls, String name, Object fallback, Object... args) {
        return invoke(cls, null, name, fallback, args);
    }

    /** Reads the static int field {@code name} of {@code cls}. */
    public static int intField(Class<?> cls, String name, int fallback) {
        try {
            Field field = cls.getField(name);
            return field.getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The platform sets Build.VERSION.SEM_INT / SEM_PLATFORM_INT from these properties,
            // which a plain device lacks.
            if (cls == android.os.Build.VERSION.class && name.startsWith("SEM_")) {
                return android.os.SystemProperties.getInt("SEM_INT".equals(name) ? "ro.build.version.sem" : "ro.build.version.sep", fallback);
            }
            return fallback;
        }
    }

    /** Reads the instance field {@code name} of {@code target}. */
    public static Object field(Object target, String name, Object fallback) {
        try {
            return target.getClass().getField(name).get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return fallback;
        }
    }

    private static Object invoke(Class<?> cls, Object target, String name, Object fallback, Object[] args) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && Modifier.isStatic(method.getModifiers()) == (target == null)) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }
}
