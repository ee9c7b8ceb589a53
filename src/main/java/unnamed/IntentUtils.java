package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the extras of an intent from another app without letting a bad extra crash the page.
 */
public final class IntentUtils {
    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    /**
     * @param intent the intent
     * @param key the extra's name
     * @return the extra, parcelable or serializable; null when it is missing or unreadable
     */
    public static Object getExtraObject(Intent intent, String key) {
        if (intent == null || key == null) {
            return null;
        }
        try {
            Parcelable parcelable = intent.getParcelableExtra(key);
            if (parcelable != null) {
                return parcelable;
            }
            Serializable serializable = intent.getSerializableExtra(key);
            return serializable;
        } catch (RuntimeException e) {
            Logger.w(TAG, "getExtraObject failed: " + key);
            return null;
        }
    }

    /**
     * @param intent the intent
     * @param key the extra's name
     * @param <T> the type of the items
     * @return the list extra; an empty list when it is missing or unreadable
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(Intent intent, String key) {
        if (intent == null || key == null) {
            return new ArrayList<>();
        }
        try {
            ArrayList<T> list = intent.getParcelableArrayListExtra(key);
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            Logger.w(TAG, "getParcelableArrayListExtra failed: " + key);
            return new ArrayList<>();
        }
    }

    /**
     * Same as getParcelableArrayListExtra, as a read-only list.
     *
     * @param intent the intent
     * @param key the extra's name
     * @param <T> the type of the items
     * @return the list extra; an empty list when it is missing or unreadable
     */
    public static <T extends Parcelable> List<T> getExtraList(Intent intent, String key) {
        List<T> list = getParcelableArrayListExtra(intent, key);
        return Collections.unmodifiableList(list);
    }
}
