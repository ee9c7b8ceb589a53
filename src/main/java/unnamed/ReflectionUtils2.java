package unnamed;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Utility for reflection usage.
 *
 */
final class ReflectionUtils2 {
    private static final String TAG = "ReflectionUtils";
    private static final int INITIAL_CAPACITY = 128;

    private ReflectionUtils2() {
    }

    /**
     * Builds "Method <name> with parameters [..] not found in <class>". The name is left out when
     * empty. The parameter list is left out only for an explicit null array; a call with no types
     * prints [].
     */
    private static String buildNotFoundMessage(String methodName, Class<?> cls, Class<?>... parameterTypes) {
        StringBuilder builder = new StringBuilder(INITIAL_CAPACITY);
        builder.append("Method");
        if (!TextUtils.isEmpty(methodName)) {
            builder.append(' ');
            builder.append(methodName);
        }
        if (parameterTypes != null) {
            builder.append(" with parameters ");
            builder.append(Arrays.asList(parameterTypes));
        }
        builder.append(" not found in ");
        builder.append(cls);
        return builder.toString();
    }

    /**
     * Find the target class corresponding to the class name.
     *
     * @param className class name.
     * @return If there is a corresponding class, return it. Otherwise, return null.
     */
    public static Class<?> findClass(@NonNullParam final String className) {
        // Returns null instead of throwing when the class is absent. Only ClassNotFoundException
        // is caught, so errors raised while the class initialises still propagate.
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.debug(TAG, "findClass: " + className + ",ClassNotFoundException");
        }
        return cls;
    }

    /**
     * Find the method corresponding to the method name and parameter list in the target class.
     *
     * @param cls            target class.
     * @param methodName     method name.
     * @param parameterTypes parameter list {@link Class} type.
     * @return Method corresponding to the method name and parameter list.
     */
    public static Method findMethod(@NonNullParam final Class<?> cls, @NonNullParam final String methodName,
                                    final Class<?>... parameterTypes) {
        // Returns null after logging when no match exists anywhere in the hierarchy.
        Method method;
        try {
            method = lookupMethod(cls, methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            method = null;
            Logger.error(TAG, "findMethod error, " + "NoSuchMethodException");
        }

        // Non-public methods from the declared-method walk need this before invokeMethod can call
        // them.
        if (method != null && !method.isAccessible()) {
            method.setAccessible(true);
        }

        return method;
    }

    /**
     * Public methods, inherited ones included, are tried first. Then each class's own declared
     * methods are searched from cls up through its superclasses. That second pass finds private
     * and protected methods.
     */
    private static Method lookupMethod(final Class<?> cls, final String methodName, final Class<?>... parameterTypes)
            throws NoSuchMethodException {
        try {
            return cls.getMethod(methodName, parameterTypes);  //返回公共的方法
        } catch (NoSuchMethodException e) {
            Class<?> checkCls = cls;
            while (checkCls != null) {
                try {
                    return checkCls.getDeclaredMethod(methodName, parameterTypes); //返回本类声明的方法，不包括父类的
                } catch (NoSuchMethodException nsme) {
                    Logger.debug(TAG, "NoSuchMethodException");
                    checkCls = checkCls.getSuperclass();
                }
            }
            // Reached only after the superclass walk ends past Object.
            throw new NoSuchMethodException(buildNotFoundMessage(methodName, cls, parameterTypes));
        }
    }

    /**
     * Dynamic call target method.
     *
     * @param method     target method.
     * @param instance   call instance object.
     * @param parameters call parameters.
     * @return Call result.
     */
    public static Object invokeMethod(@NonNullParam final Method method, final Object instance, final Object... parameters) {
        // Gives null both for a method that returns null or is void and for an access or
        // invocation failure. Callers cannot tell these apart. Other exceptions, such as
        // IllegalArgumentException, are not caught.
        try {
            return method.invoke(instance, parameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, "invokeMethod");
        }
        return null;
    }
}
