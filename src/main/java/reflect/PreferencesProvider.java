package reflect;

import java.lang.reflect.Method;

/**
 * Reflection on hidden platform members: looks a method up and calls it.
 */
public final class PreferencesProvider {

    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return cls.getMethod(name, parameterTypes);
    }

    public static Object invoke(Object target, Method method, Object... args) throws ReflectiveOperationException {
        return method.invoke(target, args);
    }
}
