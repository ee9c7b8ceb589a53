package unnamed;

import androidx.annotation.NonNull;

import android.app.ActivityManager;

/**
 * A static pass-through to ActivityManager.isLowRamDevice. The class cannot be instantiated.
 */
public final class MemoryUtils {

    private MemoryUtils() {
    }

    /**
     * Determine if the device is running on a low-memory device.
     * @param activityManager The activityManager to use.
     * @return {@code true} if the device is low-mem, {@code false} otherwise.
     */
    public static boolean isLowRamDevice(
            @NonNull ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }


}
