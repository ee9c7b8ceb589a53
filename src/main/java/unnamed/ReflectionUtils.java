package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtils {
    private static Map<String, Constructor<?>> constructorCache = new HashMap();
    private static Map<String, ReflectConstructor> constructorRegistry = new HashMap();

    /**
     * The cache is checked first, then the registry, and a resolved constructor is cached under
     * its name. Once a name is cached, registering it again has no effect here. Returns null when
     * the name is in neither map.
     */
    public static Object newInstance(String name, Object... params) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Constructor<?> constructor = (Constructor) constructorCache.get(name);
        if (constructor == null) {
            ReflectConstructor reflectConstructor = (ReflectConstructor) constructorRegistry.get(name);
            if (reflectConstructor != null) {
                // A null result is cached too, but a null cache entry reads as a miss, so the
                // registry is consulted again on the next call.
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

    public static Object invokeMethod(Method method, Object instance, Object... params) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(instance, params);
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Field getPublicField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        return cls.getField(fieldName);
    }

    /**
     * Each entry must be a Class or a class name, which is resolved with Class.forName. Any other
     * value leaves a null slot in the parameter types. Only public methods are found, inherited
     * ones included.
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
        constructorRegistry.put(key, new ReflectConstructor(className, params));
    }
}
