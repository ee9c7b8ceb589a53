/*
 * Holds a process-wide flag marking wallpaper changes as disabled, and a way to reset it on the
 * main thread. scheduleRefresh queues one shared runnable that calls resetState, which clears the
 * flag, logs it and always returns false.
 */
package unnamed;

public class DisabledFeatureUtils {
    private static final String TAG = "DisabledFeatureUtils";
    private static boolean wallpaperDisabled = false;
    private static Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            resetState();
        }
    };

    private DisabledFeatureUtils() {
    }

    public static boolean isDisabled() {
        return wallpaperDisabled;
    }

    public static boolean resetState() {
        setDisabledState(false);
        Logger.log(TAG, "sIsChangeWallpaperDisabled = " + wallpaperDisabled + ", result = false");
        return false;
    }

    public static void scheduleRefresh() {
        // hasCallbacks keeps at most one pending reset in the queue, so repeated calls before it
        // runs don't stack up posts.
        if (!AppContext.getMainHandler().hasCallbacks(refreshRunnable)) {
            AppContext.getMainHandler().post(refreshRunnable);
        }
    }

    private static void setDisabledState(boolean disabled) {
        // The magazine lock feature is turned off only on a switch from not disabled to disabled,
        // and only when that feature is currently on.
        if (disabled && !wallpaperDisabled && MagazineUtils2.isMagazineLockEnabled(AppContext.getContext())) {
            MagazineUtils2.setMagazineLockFeature(AppContext.getContext(), false, false, "Mdm Change");
        }
        wallpaperDisabled = disabled;
    }

}
