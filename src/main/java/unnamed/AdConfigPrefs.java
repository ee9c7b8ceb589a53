/*
 * Provides typed get and put access to one private SharedPreferences file, through a single lazily
 * created instance shared by all callers. getInstance must be called first with a non-null
 * Context, or every read returns its default and every write does nothing. Reads that find a value
 * of another type delete that key and return the default, so a mistyped entry is cleared on first
 * read. Write failures are logged rather than thrown, and writes go through apply(), so the disk
 * write happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigPrefs {
    private static final String PREFS_NAME = "imad_sp_config";
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static AdConfigPrefs instance = null;
    private static final String TAG = "ImAdConfiguration";
    /**
     * Lock object used only to guard the lazy creation of instance.
     */
    private static final byte[] instanceLock = new byte[0];
    /**
     * Null when the Context given at creation was null, which turns every accessor into a no-op.
     */
    private SharedPreferences prefs;
    private Context context;

    private AdConfigPrefs(Context context) {
        this.context = context;
        this.prefs = this.createPrefs();
    }

    /**
     * Only the first call's Context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static AdConfigPrefs getInstance(Context context) {
        return getSynchronizedInstance(context);
    }

    private SharedPreferences createPrefs() {
        return this.context == null ? null : this.context.getSharedPreferences("imad_sp_config", Context.MODE_PRIVATE);
    }

    private static AdConfigPrefs getSynchronizedInstance(Context context) {
        // Holding the lock over both the check and the assignment stops two threads from each
        // building an instance.
        synchronized(instanceLock) {
            if (instance == null) {
                instance = new AdConfigPrefs(context);
            }

            return instance;
        }
    }

    public boolean getBoolean(String key, boolean defVal) {
        try {
            return this.prefs != null ? this.prefs.getBoolean(key, defVal) : defVal;
        } catch (ClassCastException e) {
            this.prefs.edit().remove(key).apply();
            return defVal;
        }
    }

    public int getInt(String key, int defVal) {
        try {
            return this.prefs != null ? this.prefs.getInt(key, defVal) : defVal;
        } catch (ClassCastException e) {
            this.prefs.edit().remove(key).apply();
            return defVal;
        }
    }

    public long getLong(String key, long defVal) {
        try {
            return this.prefs != null ? this.prefs.getLong(key, defVal) : defVal;
        } catch (ClassCastException e) {
            this.prefs.edit().remove(key).apply();
            return defVal;
        }
    }

    public String getString(String key, String defVal) {
        try {
            return this.prefs != null ? this.prefs.getString(key, defVal) : defVal;
        } catch (ClassCastException e) {
            this.prefs.edit().remove(key).apply();
            return defVal;
        }
    }

    /**
     * Only replaces the stored Context; prefs, already opened at construction, is not reopened.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void putBoolean(String key, boolean value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putBoolean(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            Logger.d("ImAdConfiguration","putBoolean error!!key:" + key);
        }

    }

    public void putInt(String key, int value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putInt(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            Logger.d("ImAdConfiguration","putInt error!!key:" + key);
        }

    }

    public void putLong(String key, long value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putLong(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            Logger.d("ImAdConfiguration","putInt error!!key:" + key);
        }

    }

    public void putString(String key, String value) {
        try {
            if (this.prefs != null) {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            Logger.d("ImAdConfiguration","putString error!!key:" + key);
        }

    }

    /**
     * Deletes the key whatever its type; with no prefs this does nothing.
     */
    public void removeKey(String key) {
        try {
            if (this.prefs != null) {
                this.prefs.edit().remove(key).apply();
            }
        } catch (Exception e) {
            Logger.d("ImAdConfiguration","removeString error!!key:" + key);
        }

    }
}
