/*
 * Caches MethodInvoker wrappers per class, keyed by method name, and builds each class's map on
 * its first lookup from ReflectedMethod.getMethodHandles. The static synchronized getter guards
 * the shared HashMap, and unknown names return null.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodCache {
    private static final Map<Class, Map<String, MethodInvoker>> methodCache = new HashMap<>();

    public static synchronized MethodInvoker getCachedMethod(Class<?> cls, String methodName) {
        Map<Class, Map<String, MethodInvoker>> cache = MethodCache.methodCache;
        Map<String, MethodInvoker> methodMap = cache.get(cls);
        if (methodMap == null) {
            Map<String, MethodInvoker> map = buildMethodMap(ReflectedMethod.getMethodHandles(cls));
            cache.put(cls, map);
            return map.get(methodName);
        }
        return methodMap.get(methodName);
    }

    private static Map<String, MethodInvoker> buildMethodMap(List<ReflectedMethod> list) {
        Map<String, MethodInvoker> map = new HashMap<>();
        for (ReflectedMethod methodHandle : list) {
            // Names are the key, so overloads collapse: the last ReflectedMethod in the list with
            // a given name wins.
            map.put(methodHandle.getName(), new MethodInvoker(methodHandle));
        }
        return map;
    }
}
