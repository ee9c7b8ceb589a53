/*
 * Reads string resources through the application singleton and returns an empty value instead of
 * throwing when an id is not found.
 */
package unnamed;

import android.content.res.Resources;

import com.huawei.keyguard.MagazineApplication;

public class ResourceStrings {
    private static final String TAG = "DensityUtil";

    /**
     * A missing id gives an empty array, not null, after an error log.
     */
    public static String[] getStringArrayById(int resId) {
        try {
            return MagazineApplication.getInstance()
                    .getResources()
                    .getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, "getStringArrayByID()  Resources.NotFoundException: " + Logger.exceptionToString(e));
            return new String[]{};
        }
    }

    /**
     * Resolves through the application context's resources; a missing id yields an empty string.
     */
    public static String getStringById2(int strId) {
        try {
            return MagazineApplication.getInstance()
                    .getApplicationContext()
                    .getResources()
                    .getString(strId);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, "getStringById()  Resources.NotFoundException: " + Logger.exceptionToString(e));
            return "";
        }
    }
}
