// Stand-in for the ad service's string helpers.
package com.huawei.openalliance.ad.utils;

public final class StrUtils {
    private StrUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The trimmed text, or null for null.
     */
    public static String trim(String value) {
        return value == null ? null : value.trim();
    }

    /**
     * The integer the trimmed text holds, or null when it holds none.
     */
    public static Integer toInteger(String value) {
        if (isEmpty(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The long the trimmed text holds, or null when it holds none.
     */
    public static Long toLong(String value) {
        if (isEmpty(value)) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int parseInt(String value, int defaultValue) {
        Integer parsed = toInteger(value);
        return parsed == null ? defaultValue : parsed;
    }

    public static long parseLong(String value, long defaultValue) {
        Long parsed = toLong(value);
        return parsed == null ? defaultValue : parsed;
    }
}
