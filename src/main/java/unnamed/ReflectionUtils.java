/*
 * Reflection helpers that look up classes, methods, fields and constructors and invoke them.
 * findClass, findMethod, invokeMethod and the Class-based newInstance log or swallow failures and
 * return null. The remaining lookups throw checked exceptions. findMethod searches public methods
 * and then declared methods up the superclass chain, making the match accessible, and getAllFields
 * merges fields from the whole hierarchy. newInstance by key builds objects from constructors
 * registered through registerConstructor and caches each resolved Constructor in a static map.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反射工具函数
 */
public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    private static final int BUILDER_CAPACITY = 128;

    private ReflectionUtils() {
    }

    /**
     * Builds the text for getMethodInHierarchy's exception. For name "run", types [int] and class
     * Foo it gives "Method run with parameters [int] not found in class Foo". An empty name or
     * null types drops that part.
     */
    private static String buildNotFoundMessage(String name, Class<?> clazz, Class<?>[] parameterTypes) {
        StringBuilder builder = new StringBuilder(BUILDER_CAPACITY);
        builder.append("Method").append(' ');

        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
            builder.append(' ');
        }

        if (parameterTypes != null) {
            builder.append("with parameters").append(' ');
            builder.append(Arrays.asList(parameterTypes));
            builder.append(' ');
        }

        builder.append("not found in").append(' ');
        builder.append(clazz);
        return builder.toString();
    }

    /**
     * 根据全类名查找类
     *
     * @param classNames 全类名
     * @return Class
     */
    public static Class<?> findClass(@NonNull String classNames) {
        Class<?> clazz = null;
        try {
            // Class.forName also initializes the loaded class. Only ClassNotFoundException is
            // caught, logged and turned into null.
            clazz = Class.forName(classNames);
        } catch (ClassNotFoundException e) {
            MagazineCommonLog.INSTANCE.e(TAG, "findClass: " + classNames + ",ClassNotFoundException");
        }
        return clazz;
    }

    /**
     * 根据方法名和参数查找要反射执行的方法
     *
     * @param clazz      类
     * @param methodName 方法名
     * @param argTypes   方法参数类型
     * @return 方法
     */
    public static Method findMethod(@NonNull Class<?> clazz,
                                    @NonNull String methodName, Class<?>... argTypes) {

        Method method = null;
        try {
            // A failure is logged and leaves method null, so callers must null-check the result.
            method = getMethodInHierarchy(clazz, methodName, argTypes);
        } catch (NoSuchMethodException e) {
            MagazineCommonLog.INSTANCE.w(TAG, "findMethod error, NoSuchMethodException");
        }

        // Making the method accessible lets private or protected matches found up the hierarchy be
        // called through invokeMethod.
        if ((method != null) && !method.isAccessible()) {
            method.setAccessible(true);
        }

        return method;
    }

    /**
     * 递归获取父类中的属性
     *
     * @param clazz 子类
     * @return 所有字段
     */
    public static Field[] getAllFields(Class<?> clazz) {

        Field[] fatherFields = null;

        // The recursion reaches the root class first, so ancestor fields come before the
        // subclass's own fields in the merged array.
        if (clazz.getSuperclass() != null) {
            // 继续递归获取父类的属性
            fatherFields = getAllFields(clazz.getSuperclass());
        }

        // 获取类中声明的字段
        Field[] declaredFields = clazz.getDeclaredFields();

        // With no ancestor fields the declared array is used as is, with no copy.
        if ((fatherFields != null) && (fatherFields.length > 0)) {
            // 合并父类属性与子类属性
            Field[] allFields = new Field[declaredFields.length + fatherFields.length];
            System.arraycopy(fatherFields, 0, allFields, 0, fatherFields.length);
            System.arraycopy(declaredFields, 0, allFields, fatherFields.length,
                declaredFields.length);
            declaredFields = allFields;
        }

        // 剔除名称中含$的属性
        List<Field> tempList = new ArrayList<>();
        for (Field field : declaredFields) {
            if (!field.getName().contains("$")) {
                tempList.add(field);
            }
        }

        // A new array is built only when some field was dropped. Otherwise the merged or declared
        // array is returned directly.
        if (tempList.size() != declaredFields.length) {
            declaredFields = tempList.toArray(new Field[tempList.size()]);
        }
        return declaredFields;
    }

    /**
     * getMethod finds public methods, inherited ones included. The fallback calls
     * getDeclaredMethod from cls up through each superclass, so a non-public method of a parent is
     * found too. Each miss on the way is logged, and the exception is thrown only after the chain
     * ends.
     */
    private static Method getMethodInHierarchy(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        try {
            // public method
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Class<?> clazz = cls;

            while (clazz != null) {
                try {
                    return clazz.getDeclaredMethod(name, parameterTypes);
                } catch (NoSuchMethodException ex) {
                    MagazineCommonLog.INSTANCE.w(TAG, "NoSuchMethodException");
                    clazz = clazz.getSuperclass();
                }
            }

            throw new NoSuchMethodException(buildNotFoundMessage(name, cls, parameterTypes));
        }
    }

    /**
     * 通过反射调用方法
     *
     * @param method 要调用的方法
     * @param object 方法调用的目标对象
     * @param args   参数集
     * @return 反射调用的结果对象
     */

    public static Object invokeMethod(@NonNull Method method,
                                      Object object, Object... args) {
        Object ret = null;
        try {
            // A null object works for static methods. Access and invocation failures are logged
            // and return null, which looks the same as a method that returned null or is void.
            ret = method.invoke(object, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            MagazineCommonLog.INSTANCE.w(TAG, "invokeMethod");
        }
        return ret;
    }

    /**
     * getMethodForArgs
     *
     * @param cls 反射目标类
     * @param methodName 方法名
     * @param args 方法参数
     * @return Method
     * @throws ClassNotFoundException ex
     * @throws NoSuchMethodException ex
     */
    public static Method getMethodForArgs(Class<?> cls, final String methodName, Object... args)
        throws ClassNotFoundException, NoSuchMethodException {
        // Each argument is either a Class used as is or a String class name loaded with
        // Class.forName. So ("m", int.class, "java.lang.String") looks up m(int, String). Any
        // other value leaves its slot null.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Class<?>) {
                types[i] = (Class<?>) args[i];
            } else if (args[i] instanceof String) {
                types[i] = Class.forName((String) args[i]);
            }
        }
        // Only public methods, inherited ones included, are searched, unlike findMethod.
        return cls.getMethod(methodName, types);
    }

    /**
     * Resolved constructors keyed by registration key, filled lazily by newInstance(String, ...).
     */
    private static Map<String, Constructor<?>> constructorCache = new HashMap();
    /**
     * Maps each key to its ReflectConstructor. Because a resolved constructor is cached,
     * re-registering a key after its first use doesn't change what newInstance builds.
     */
    private static Map<String, ReflectConstructor> constructorRegistry = new HashMap();

    public static Object newInstance(String name, Object... params) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The cache is checked before the registry. An unknown key returns null rather than
        // throwing, while a failing constructor throws the reflective exceptions declared here.
        Constructor<?> constructor = (Constructor) constructorCache.get(name);
        if (constructor == null) {
            ReflectConstructor reflectConstructor = (ReflectConstructor) constructorRegistry.get(name);
            if (reflectConstructor != null) {
                constructor = reflectConstructor.getConstructor();
                constructorCache.put(name, constructor);
            }
        }
        if (constructor != null) {
            return constructor.newInstance(params);
        }
        return null;
    }

    public static Object getFieldValue(Field field, Object instance) throws IllegalAccessException, IllegalArgumentException {
        return field.get(instance);
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Field getPublicField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        return cls.getField(fieldName);
    }

    /**
     * Uses the same Class-or-name conversion as getMethodForArgs, loading names through loadClass.
     */
    public static Method getPublicMethod(Class<?> cls, String methodName, Object... paramTypes) throws ClassNotFoundException, NoSuchMethodException {
        Class[] clazzs = new Class[paramTypes.length];
        for (int i = 0; i < paramTypes.length; i++) {
            if (paramTypes[i] instanceof Class) {
                clazzs[i] = (Class) paramTypes[i];
            } else if (paramTypes[i] instanceof String) {
                clazzs[i] = loadClass((String) paramTypes[i]);
            }
        }
        return cls.getMethod(methodName, clazzs);
    }

    public static void registerConstructor(String key, String className, Object... params) {
        // A later call with the same key replaces the registry entry.
        constructorRegistry.put(key, new ReflectConstructor(className, params));
    }

    /**
     * A new instance of the class made with the constructor of the given parameter types, or null
     * when there is no such constructor or it fails.
     */
    public static Object newInstance(Class<?> cls, Class<?>[] parameterTypes, Object[] args) {
        try {
            // getDeclaredConstructor covers constructors of cls itself, private ones included, and
            // setAccessible lets them be called. Types must match exactly, so Integer.class won't
            // match a constructor taking int.
            Constructor<?> constructor = cls.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
