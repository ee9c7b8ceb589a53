package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts pages, and checks the intents other apps send before their extras are read.
 */
public final class ActivityIntents {
    private static final String TAG = "ActivityLauncher";

    private ActivityIntents() {
    }

    /**
     * Tells whether reading the intent's extras fails, as it does for an intent built to crash the
     * page that unparcels it. A null intent counts as bad too.
     *
     * @param intent the intent received
     * @return true when the extras cannot be read
     */
    public static boolean hasIntentBomb(Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Reading a key makes the bundle unparcel all of its values.
                extras.containsKey(TAG);
            }
            return false;
        } catch (RuntimeException e) {
            Logger.w(TAG, "the intent extras cannot be read: " + e.getClass().getSimpleName());
            return true;
        }
    }

    /**
     * @param intent the intent that started a page
     * @return whether it is the launcher's plain start of the app
     */
    public static boolean isLaunchedFromLauncher(Intent intent) {
        if (intent == null) {
            return false;
        }
        return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Starts the page; a context that is not an activity starts it in a new task.
     *
     * @param context the context that starts it
     * @param intent the page
     * @throws ActivityNotFoundException when no page answers the intent
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.w(TAG, "startActivity, context or intent is null");
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the page, catching a missing one.
     *
     * @param context the context that starts it
     * @param intent the page
     * @return whether the page was started
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            startActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.w(TAG, "safeStartActivity failed: " + e.getClass().getSimpleName());
            return false;
        }
    }
}
