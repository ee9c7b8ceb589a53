// Stand-in for the FAQ SDK's NoDoubleClickUtil: a small working replacement (drops a second click on the
// same view that comes too soon after the first).
package com.huawei.phoneservice.faq.base.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class NoDoubleClickUtil {
    private static final long MIN_INTERVAL_MS = 500L;

    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    private NoDoubleClickUtil() {
    }

    /**
     * True when the view was clicked less than 500 ms ago; otherwise the click is recorded.
     */
    public static synchronized boolean isDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return true;
        }
        LAST_CLICKS.put(view, now);
        return false;
    }
}
