// Stand-in for the platform's ViewEx: a small working replacement (system UI visibility flags by kind; this
// framework has no extra status bar flag, so every kind maps to none).
package com.huawei.android.view;

public class ViewEx {
    private ViewEx() {
    }

    public static int getStatusBarFlag(int kind) {
        return 0;
    }
}
