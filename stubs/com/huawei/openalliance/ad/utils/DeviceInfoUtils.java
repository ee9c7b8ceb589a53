// Stand-in for the ad service's device helpers used by the config map handler.
package com.huawei.openalliance.ad.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceInfoUtils {
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    private DeviceInfoUtils() {
    }

    /**
     * A tablet: the smallest screen width is 600dp or more.
     */
    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
