// Stand-in for the platform's IHwActivitySplitterImplEx: a small working replacement (app split-screen of the
// vendor; an activity here is never split, unless it runs in the platform's multi-window mode).
package com.huawei.android.app;

import android.app.Activity;

public class IHwActivitySplitterImplEx {
    private final Activity activity;

    public IHwActivitySplitterImplEx(Activity activity, boolean isLandscape) {
        this.activity = activity;
    }

    public boolean isSplitMode() {
        return activity != null && activity.isInMultiWindowMode();
    }
}
