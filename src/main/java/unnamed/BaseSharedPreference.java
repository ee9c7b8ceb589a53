/*
 * Base class over one private SharedPreferences file, named by the subclass, with string reads and
 * writes that swallow failures instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseSharedPreference {
    private static final String TAG = "BaseSharedPreference";
    private SharedPreferences preferences;

    public BaseSharedPreference(Context context, String fileName) {
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // A failing read, such as a value of another type stored under this key, deletes the key
        // so later reads return the default without throwing again.
        try {
            return this.preferences.getString(key, defValue);
        } catch (Exception e) {
            this.preferences.edit().remove(key).commit();
            return defValue;
        }
    }

    public void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, value);
            // commit writes synchronously; its result is ignored and errors are only logged, so a
            // failed write looks like success to the caller.
            editor.commit();
        } catch (Exception e) {
            SdkLogger.errorWithThrowable(TAG, "putString error!!key:" + key, e);
        }
    }
}
