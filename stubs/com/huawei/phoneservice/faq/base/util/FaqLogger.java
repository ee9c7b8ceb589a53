// Stand-in for the FAQ SDK's FaqLogger: a small working replacement (writes to logcat under the SDK's tag).
package com.huawei.phoneservice.faq.base.util;

import android.util.Log;

public final class FaqLogger {
    private static final String PREFIX = "FAQ_";

    private FaqLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
