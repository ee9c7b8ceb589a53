// Stand-in for the ad service's logger: printf-style lines to android.util.Log.
package com.huawei.openalliance.ad;

import android.util.Log;

import java.util.IllegalFormatException;

public final class HiAdLog {
    private static final String PREFIX = "HiAd-";

    private HiAdLog() {
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(PREFIX + tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(PREFIX + tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
