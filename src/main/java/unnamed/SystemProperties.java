/*
 * Reads Android system properties through reflection on android.os.SystemProperties. The three
 * Method handles are looked up once when the class loads. Each getter returns the caller's default
 * in three cases: the key is empty, the method was not found, or the reflective call returns a
 * value of the wrong type.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SystemProperties {
    private static final Method getBooleanMethod;
    private static final Method getIntMethod;
    private static final Method getMethod;

    private SystemProperties() {
    }

    static {
        // If any lookup yields null, the matching getter always falls back to its default.
        Class propertiesClass = ReflectionUtils.findClass("android.os.SystemProperties");
        getMethod = ReflectionUtils.findMethod(propertiesClass, "get", new Class[]{String.class, String.class});
        getBooleanMethod = ReflectionUtils.findMethod(propertiesClass, "getBoolean", new Class[]{String.class, Boolean.TYPE});
        getIntMethod = ReflectionUtils.findMethod(propertiesClass, "getInt", new Class[]{String.class, Integer.TYPE});
    }

    /**
     * Uses "" as the default.
     */
    public static String get(@NonNull String key) {
        return get(key, "");
    }

    public static String get(@NonNull String key, String def) {
        if (TextUtils.isEmpty(key) || getMethod == null) {
            return def;
        }
        // The target is null because the method is static; the default is forwarded so the
        // platform returns it for an unset property.
        Object result = ReflectionUtils.invokeMethod(getMethod, null, key, def);
        // The instanceof test also covers a null result from a failed invocation.
        return result instanceof String ? (String) result : def;
    }

    /**
     * Same as {@link #get(String, String)}.
     */
    public static String getString(@NonNull String key, String def) {
        return get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        if (TextUtils.isEmpty(key) || getBooleanMethod == null) {
            return def;
        }
        // The primitive default is boxed because reflection takes Object arguments; the result is
        // unboxed after the type check.
        Object result = ReflectionUtils.invokeMethod(getBooleanMethod, null, key, Boolean.valueOf(def));
        return result instanceof Boolean ? ((Boolean) result).booleanValue() : def;
    }

    public static int getInt(@NonNull String key, int def) {
        if (TextUtils.isEmpty(key) || getIntMethod == null) {
            return def;
        }
        Object result = ReflectionUtils.invokeMethod(getIntMethod, null, key, Integer.valueOf(def));
        // Any result that is not an Integer, null included, yields def.
        return result instanceof Integer ? ((Integer) result).intValue() : def;
    }
}
