// Stand-in for the platform's StatusBarManagerEx: a small working replacement (keeps the status bar features
// an app asked to disable; this host has no status bar to change).
package com.huawei.android.app;

import android.content.Context;

public class StatusBarManagerEx {
    private static volatile int sDisabled;

    public void disable(Context context, int what) {
        sDisabled = what;
    }

    public static int getDisabled() {
        return sDisabled;
    }
}
