// Stand-in for the ad service's interval reader for config values.
package com.huawei.openalliance.ad.utils;

public final class IntervalUtils {
    private IntervalUtils() {
    }

    /**
     * An interval: the non-negative integer the value holds, else 0 (no interval).
     */
    public static int parseInterval(String value) {
        Integer interval = StrUtils.toInteger(value);
        return interval == null || interval < 0 ? 0 : interval;
    }
}
