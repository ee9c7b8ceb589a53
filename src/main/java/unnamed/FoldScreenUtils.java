/*
 * Answers fold-screen questions for the device. isFoldScreen combines a property check made once
 * at class load with FoldScreenState's double-display flag. isFolded asks HwFoldScreenManagerEx
 * for the current display mode.
 */
package unnamed;

import com.huawei.android.fsm.HwFoldScreenManagerEx;

/**
 * 折叠屏工具类
 *
 */
public class FoldScreenUtils {
    private static final String TAG = "FoldScreenUtils";

    /**
     * 当前设备是否是折叠屏设备
     */
    private static final boolean isFoldDevice = !SystemProperties.get("ro.config.hw_fold_disp").isEmpty()
            || !SystemProperties.get("persist.sys.fold.disp.size").isEmpty();

    /**
     * 当前设备是否是折叠屏设备
     *
     * @return 当前设备是否是折叠屏设备
     */
    public static boolean isFoldScreen() {
        // True only when at least one of the two system properties was non-empty and
        // FoldScreenState does not report a double display.
        return isFoldDevice && !FoldScreenState.isDoubleDisplay();
    }

    /**
     * 当前时候处于折叠模式
     *
     * @return 折叠模式
     */
    public static boolean isFolded() {
        int displayMode;
        try {
            displayMode = HwFoldScreenManagerEx.getDisplayMode();
        } catch (IllegalArgumentException ex) {
            CommerceCardLogger.INSTANCE.e(TAG, "runtime error, can't refresh fold display mode!");
            // On IllegalArgumentException the mode falls back to 0, so the method returns false
            // instead of throwing; only a mode equal to 1 yields true.
            displayMode = 0;
        }
        return displayMode == 1;
    }
}
