package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the report server address the system parameters give, in the app's preferences.
 */
public final class ReportUrlStore {
    private static final String TAG = "ReportUrlStore";
    private static final String PREFERENCES = "report_url";
    private static final String KEY_REPORT_URL = "reportUrl";

    private ReportUrlStore() {
    }

    /**
     * Stores the address; null stores nothing, an empty one clears it.
     */
    public static void saveReportUrl(String reportUrl, Context context) {
        if (context == null || reportUrl == null) {
            Logger.w(TAG, "saveReportUrl: no context or url");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        if (reportUrl.isEmpty()) {
            editor.remove(KEY_REPORT_URL);
        } else {
            editor.putString(KEY_REPORT_URL, reportUrl);
        }
        editor.apply();
    }
}
