package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Optional;

/**
 * Finds activities and installed apps.
 */
public final class ActivityFinder {
    private ActivityFinder() {
    }

    /**
     * The activity that the context is or wraps; empty when there is none.
     */
    public static Optional<Activity> findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return Optional.of((Activity) current);
            }
            if (!(current instanceof ContextWrapper)) {
                break;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return Optional.empty();
    }

    /**
     * Whether the package is installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
