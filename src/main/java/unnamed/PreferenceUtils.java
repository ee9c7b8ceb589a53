package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes plain values of the app's private preference files.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * The value stored under key in the named file, or "" when there is none (or no context).
     */
    public static String getString(Context context, String fileName, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
}
