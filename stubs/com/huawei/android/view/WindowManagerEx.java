// Stand-in for the platform's WindowManagerEx: a small working replacement (extra window layout settings,
// applied to the standard window layout params: cutout and side-region modes; the vendor window flags are kept
// with the params they were added to).
package com.huawei.android.view;

import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class WindowManagerEx {
    private WindowManagerEx() {
    }

    /** Wraps a window's layout params. */
    public static class LayoutParamsEx {
        private static final Map<WindowManager.LayoutParams, Integer> HW_FLAGS = new WeakHashMap<>();
        private final WindowManager.LayoutParams attrs;

        public LayoutParamsEx(WindowManager.LayoutParams attrs) {
            this.attrs = attrs;
        }

        /** Lets the window extend into the display cutout on every edge. */
        public static void setDisplayCutoutModeAlways(WindowManager.LayoutParams attrs) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }

        /** Mode 1 lets the window draw into the display's side region (as into a cutout); 0 keeps it out. */
        public void setDisplaySideMode(int mode) {
            attrs.layoutInDisplayCutoutMode = mode == 1
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }

        public void addHwFlags(int flags) {
            synchronized (HW_FLAGS) {
                HW_FLAGS.merge(attrs, flags, (a, b) -> a | b);
            }
        }

        public void clearHwFlags(int flags) {
            synchronized (HW_FLAGS) {
                HW_FLAGS.computeIfPresent(attrs, (k, v) -> v & ~flags);
            }
        }

        public int getHwFlags() {
            synchronized (HW_FLAGS) {
                return HW_FLAGS.getOrDefault(attrs, 0);
            }
        }
    }
}
