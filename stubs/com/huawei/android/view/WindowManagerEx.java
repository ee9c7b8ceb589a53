// Stand-in for the platform's WindowManagerEx: a small working replacement (extra window layout settings
// applied to the standard window layout params).
package com.huawei.android.view;

import android.view.WindowManager;

public class WindowManagerEx {
    private WindowManagerEx() {
    }

    /** Wraps a window's layout params. */
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams attrs;

        public LayoutParamsEx(WindowManager.LayoutParams attrs) {
            this.attrs = attrs;
        }

        /** Lets the window extend into the display cutout on every edge. */
        public void setDisplayCutoutModeAlways() {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
    }
}
