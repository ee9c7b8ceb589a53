// Stand-in for the analytics SDK's HiAnalyticTools: a small working replacement (switches the SDK's own log on).
package com.huawei.hianalytics.util;

import android.content.Context;

public final class HiAnalyticTools {
    private static volatile boolean logEnabled;

    private HiAnalyticTools() {
    }

    public static void enableLog(Context context) {
        logEnabled = true;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
