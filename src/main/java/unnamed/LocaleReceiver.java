package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Handles the system's locale change: the app's resources follow the new system locale.
 */
public final class LocaleReceiver {
    private static final String TAG = "LocaleReceiver";

    private LocaleReceiver() {
    }

    /**
     * @param context the application context
     * @param intent the broadcast; anything but a locale change is ignored
     */
    public static void handle(Context context, Intent intent) {
        if (context == null || intent == null || !Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        Logger.i(TAG, "locale changed");
        LanguageUtils.resetSystemLocale(context);
    }
}
