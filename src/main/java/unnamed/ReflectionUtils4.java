/*
 * Static reflection helpers that look up classes and methods by name and invoke methods. Failures
 * are logged and null is returned instead of an exception.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

final class ReflectionUtils4 {

    private static final String TAG = "Magazine_ReflectionUtils";
    private static final int INITIAL_CAPACITY = 128;

    private ReflectionUtils4() {
    }

    /**
     * Produces text like "Method foo with parameters [int] not found in class X". The name is left
     * out when empty, and the parameter list when null.
     */
    private static String buildNotFoundMessage(String name, Class<?> owner, Class<?>... parameterTypes) {
        final StringBuilder buffer = new StringBuilder(INITIAL_CAPACITY);
        buffer.append("Method");
        if (!TextUtils.isEmpty(name)) {
            buffer.append(' ').append(name);
        }
        if (parameterTypes != null) {
            buffer.append(" with parameters ").append(Arrays.asList(parameterTypes));
        }
        return buffer.append(" not found in ").append(owner).toString();
    }

    /**
     * Find the class object of className
     *
     * @param className name
     * @return Class
     */
    public static Class<?> findClass(@NonNull String className) {
        Class<?> result = null;
        try {
            // Class.forName with a single argument also initializes the class when it loads.
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.warn(TAG, "findClass: " + className + ",ClassNotFoundException");
        }
        return result;
    }

    /**
     * Find the method of clazz,include private method
     *
     * @param clazz The class object
     * @param name The method name
     * @param parameterTypes Type of parameter
     * @return result method
     */
    public static Method findMethod(@NonNull Class<?> clazz, @NonNull String name, Class<?>... parameterTypes) {
        Method result = null;
        try {
            result = findMethodOrThrow(clazz, name, parameterTypes);
        } catch (NoSuchMethodException notSMethod) {
            Logger.error(TAG,"findMethod error, NoSuchMethodException");
        }
        // Makes private or protected methods found through getDeclaredMethod callable from
        // invokeMethod.
        if (result != null && !result.isAccessible()) {
            result.setAccessible(true);
        }
        return result;
    }

    private static Method findMethodOrThrow(
            Class<?> clazz,
            String name,
            Class<?>... parameterTypes
    ) throws NoSuchMethodException {
        try {
            // Public methods, including inherited ones, are tried first. Otherwise each class up
            // to Object is searched for a declared method of any access, and every miss logs an
            // error.
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException ignored) {
            Class<?> current = clazz;
            while (current != null) {
                try {
                    return current.getDeclaredMethod(name, parameterTypes);
                } catch (NoSuchMethodException notmethod) {
                    Logger.error(TAG,"NoSuchMethodException");
                }
                current = current.getSuperclass();
            }
        }
        throw new NoSuchMethodException(buildNotFoundMessage(name, clazz, parameterTypes));
    }

    /**
     *  Invoke method
     *
     * @param method The Method object
     * @param instance The object the method is invoked on
     * @param args arguments
     * @return result object
     */
    public static Object invokeMethod(
            @NonNull Method method,
            Object instance,
            Object... args) {
        Object result = null;
        try {
            // A failed call returns null, as does a method that returns null or is void.
            result = method.invoke(instance, args);
        } catch (IllegalAccessException | InvocationTargetException inException) {
            Logger.error(TAG,"invokeMethod");
        }
        return result;
    }

}
