package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Starts pages of this and other apps, answering whether they were started, and tells whether an
 * app is installed.
 */
public final class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";

    private ActivityLauncher() {
    }

    /**
     * Starts the page; a context that is not an activity starts it in a new task.
     *
     * @param context the context that starts it
     * @param intent the page
     * @return whether it was started
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.w(TAG, "startActivity, context or intent is null");
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.w(TAG, "startActivity failed: " + e.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Same as startActivity.
     *
     * @param context the context that starts it
     * @param intent the page
     * @return whether it was started
     */
    public static boolean launch(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    /**
     * Same as startActivity.
     *
     * @param context the context that starts it
     * @param intent the page
     * @return whether it was started
     */
    public static boolean start(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    /**
     * Same as startActivity.
     *
     * @param context the context that starts it
     * @param intent the page
     * @return whether it was started
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    /**
     * Starts the page for a result.
     *
     * @param activity the page that gets the result
     * @param intent the page to start
     * @param requestCode the code the result comes back with
     * @return whether it was started
     */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.w(TAG, "startActivityForResult failed: " + e.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * @param context any context
     * @param packageName a package
     * @return whether the package is installed for this user
     */
    public static boolean isAppInstalled(Context context, String packageName) {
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

    /**
     * Same as isAppInstalled.
     *
     * @param context any context
     * @param packageName a package
     * @return whether the package is installed
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }
}
