package unnamed;

import android.content.Context;

/**
 * Brings the lock screen features that depend on the magazine switch in line with it, after the
 * switch was set from outside the settings pages (such as a restore from a backup).
 */
public final class MagazineLockHelper {
    private static final String TAG = "MagazineLockHelper";

    private MagazineLockHelper() {
    }

    /**
     * @param context any context
     * @param switchValue the switch as stored: 0 off, anything else on
     */
    public static void updateLockState(Context context, int switchValue) {
        boolean isOn = switchValue != 0;
        Logger.i(TAG, "updateLockState " + isOn);
        MagazineLockUtil.setMagazineFeatures(isOn);
    }
}
