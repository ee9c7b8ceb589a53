package com.huawei.quickcard.base;

/**
 * Reads the numbers of attribute values written with a unit.
 */
public final class Attributes {
    private Attributes() {
    }

    /**
     * The number of a value such as "12dp", "12px" or "12"; the default when there is none.
     */
    public static float getFloat(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String number = value.trim();
        if (number.endsWith("dp") || number.endsWith("px")) {
            number = number.substring(0, number.length() - 2);
        } else if (number.endsWith("%")) {
            number = number.substring(0, number.length() - 1);
        }
        try {
            return Float.parseFloat(number.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A percentage such as "50%" as a fraction (0.5); the default when the value is not one.
     */
    public static float getPercent(String value, float defaultValue) {
        if (value == null || !value.trim().endsWith("%")) {
            return defaultValue;
        }
        float percent = getFloat(value, Float.NaN);
        return Float.isNaN(percent) ? defaultValue : percent / 100f;
    }
}
