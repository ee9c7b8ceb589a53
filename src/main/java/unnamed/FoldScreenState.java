/*
 * Reports whether the device has a double display by reading a comma-separated system property,
 * caching its split fields and checking whether the ninth field parses to 1. A missing, empty,
 * short or unparsable value yields false.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

/**
 * 折叠屏类
 */
public class FoldScreenState {
    private static final String TAG = "HwFoldScreenState";
    private static final String SCREEN_SIZE_PROP = "ro.config.hw_fold_disp";
    private static final int DISPLAY_NUMBER_INDEX = 9;
    private static final int DOUBLE_DISPLAY_VALUE = 1;
    /**
     * Filled only after a non-empty property value is split; an empty value is not cached, so the
     * property is read again on each call until it holds something.
     */
    private static String[] cachedScreenSizes;

    @NonNull
    private static String[] getScreenSizes() {
        if (cachedScreenSizes != null) {
            return cachedScreenSizes;
        }
        String screenSize = SystemProperties.get(SCREEN_SIZE_PROP);
        CommerceCardLogger.INSTANCE.i(TAG, "isDoubleDisplayProduct screenSize = " + screenSize);
        if (TextUtils.isEmpty(screenSize)) {
            return new String[0];
        }
        String[] array = null;
        try {
            array = screenSize.split(",");
        } catch (Exception e) {
            CommerceCardLogger.INSTANCE.e(TAG, "getScreenSizeArray screenSize.split error");
        }
        if (array == null) {
            return new String[0];
        }
        cachedScreenSizes = array;
        return array;
    }

    /**
     * get device display
     *
     * @return true if the device has a double display, otherwise false.
     */
    public static boolean isDoubleDisplay() {
        String[] screenSize = getScreenSizes();
        // The display count is the ninth field (index 8), so fewer than nine fields means false;
        // for example "a,b,c,d,e,f,g,h,1" gives 1 and true.
        if (screenSize.length < DISPLAY_NUMBER_INDEX) {
            return false;
        }
        // The -1 default means a field that fails to parse, such as " 1" with a space, yields
        // false.
        int displayNumber = -1;
        try {
            displayNumber = Integer.parseInt(screenSize[DISPLAY_NUMBER_INDEX - 1]);
        } catch (NumberFormatException e) {
            CommerceCardLogger.INSTANCE.e(TAG, "get display device number failed, NumberFormatException");
        }
        return (displayNumber == DOUBLE_DISPLAY_VALUE);
    }
}
