// Stand-in for the platform's SystemPropertiesEx: a small working replacement (reads system properties through
// the framework's SystemProperties; a property that is not set gives the default).
package com.huawei.android.os;

import java.lang.reflect.Method;

public class SystemPropertiesEx {
    private static Method sGet;

    private SystemPropertiesEx() {
    }

    private static synchronized String read(String key) {
        try {
            if (sGet == null) {
                sGet = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            }
            Object value = sGet.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    public static String get(String key) {
        return read(key);
    }

    public static String get(String key, String def) {
        String value = read(key);
        return value.isEmpty() ? def : value;
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = read(key);
        if (value.isEmpty()) {
            return def;
        }
        if ("1".equals(value) || "y".equals(value) || "yes".equals(value) || "on".equals(value) || "true".equals(value)) {
            return true;
        }
        if ("0".equals(value) || "n".equals(value) || "no".equals(value) || "off".equals(value) || "false".equals(value)) {
            return false;
        }
        return def;
    }

    public static int getInt(String key, int def) {
        try {
            return Integer.parseInt(read(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
