package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlock state of the pages that show interactive media, kept beside {@link PassiveUnlockManager}
 * in the same way, and the storage permission those media need.
 */
public class StoragePermissionChecker {
    private static final StoragePermissionChecker INSTANCE = new StoragePermissionChecker();

    private static final String TAG = "StoragePermissionChecker";

    /**
     * Weak keys let finished activities be collected without removing them by hand.
     */
    private final Map<Activity, Boolean> unlockFlags = new WeakHashMap<>();

    public static StoragePermissionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the unlock state of every page.
     */
    public synchronized void clearFlags() {
        AppLogHolder.LOGGER.i(TAG, "clearFlags");
        unlockFlags.clear();
    }

    /**
     * @param activity the page
     * @return true when the unlock of the page is closed; a page with no state counts as closed
     */
    public synchronized boolean isUnlockClosed(Activity activity) {
        Boolean closed = unlockFlags.get(activity);
        return closed == null || closed;
    }

    /**
     * @return a page whose unlock is not closed, or null when there is none
     */
    public synchronized Activity findDisabledActivity() {
        for (Map.Entry<Activity, Boolean> entry : unlockFlags.entrySet()) {
            if (Boolean.FALSE.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * @param activity the page that reads the media
     * @return whether the app may read the pictures in shared storage
     */
    public boolean isGranted(Activity activity) {
        if (activity == null) {
            return false;
        }
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
