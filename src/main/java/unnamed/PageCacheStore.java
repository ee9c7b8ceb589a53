package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the main page's data shell, the page response without its picture groups, in the
 * magazine's preferences so the page can be laid out before the next request answers.
 */
public final class PageCacheStore {
    private static final String TAG = "PageCacheStore";

    private static final String PREFERENCES_NAME = "magazine_preferences";

    private static final String DATA_SHELL_KEY = "main_page_data_shell";

    private static final PageCacheStore INSTANCE = new PageCacheStore();

    private PageCacheStore() {
    }

    public static PageCacheStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param context the context
     * @param json the data shell's JSON text; null removes it
     */
    public void save(Context context, String json) {
        if (context == null) {
            Logger.warn(TAG, "save: context is null");
            return;
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        if (json == null) {
            editor.remove(DATA_SHELL_KEY);
        } else {
            editor.putString(DATA_SHELL_KEY, json);
        }
        editor.apply();
    }

    /**
     * @param context the context
     * @return the stored data shell's JSON text, or "" when none is stored
     */
    public String loadDataShell(Context context) {
        if (context == null) {
            return "";
        }
        return preferences(context).getString(DATA_SHELL_KEY, "");
    }
}
