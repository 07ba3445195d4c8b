package color;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base of the shape strategies, with the reflection helpers that read hidden framework values
 * (each gives null where the member is missing or cannot be read).
 */
public class ColorMath {
    public static Method findMethod(Class cls, String name) {
        try {
            return cls.getMethod(name);
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    public static Object invokeMethod(Object target, Method method) {
        try {
            return method.invoke(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static Field findField(String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static Object readField(Object target, Field field) {
        try {
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
