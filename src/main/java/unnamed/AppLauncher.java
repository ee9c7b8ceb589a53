package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens installed apps.
 */
public final class AppLauncher {
    private static final String TAG = "AppLauncher";

    private AppLauncher() {
    }

    /**
     * Starts the launcher activity of the package. Returns false when the package is not
     * installed, has no launcher activity or could not be started.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.warn(TAG, "no launch intent for " + packageName);
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ActivityLauncher.startActivity(context, intent);
    }
}
