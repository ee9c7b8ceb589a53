// Stand-in for the platform's HwFoldScreenManagerEx: a small working replacement (the fold state of the
// display; this device does not fold, so it reports the unknown mode and no inward fold).
package com.huawei.android.fsm;

public class HwFoldScreenManagerEx {
    public static final int DISPLAY_MODE_UNKNOWN = 0;
    public static final int DISPLAY_MODE_FULL = 1;
    public static final int DISPLAY_MODE_MAIN = 2;
    public static final int DISPLAY_MODE_SUB = 3;

    private HwFoldScreenManagerEx() {
    }

    public static int getDisplayMode() {
        return DISPLAY_MODE_UNKNOWN;
    }

    public static boolean isInwardFoldDevice() {
        return false;
    }
}
