/*
 * Wraps a SharedPreferences instance and forwards each read, write and listener call to it,
 * tolerating a null delegate. Reads go straight to the delegate. edit() hands back an EditorProxy
 * around the delegate's editor, so writes made through the proxy also pass through its handling.
 * With no delegate, reads yield fixed fallbacks, edit() yields null and listener calls do nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import android.content.SharedPreferences;
import android.util.ArraySet;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesProxy implements SharedPreferences {
    private  final static String TAG = "SharedPreferencesProxy";

    /**
     * May be null: every method checks it before use instead of the constructor rejecting it.
     */
    private final SharedPreferences delegate;

    public SharedPreferencesProxy(SharedPreferences delegate) {
        this.delegate = delegate;
    }

    @Override
    public Map<String, ?> getAll() {
        if (null != delegate) {
            return delegate.getAll();
        }
        return null;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        // With no delegate the result is null, not defValue. The other getters likewise fall back
        // to 0 or false whatever default is passed.
        if (null != delegate) {
            return delegate.getString(key, defValue);
        }
        return null;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        if (null != delegate) {
            return delegate.getStringSet(key, defValues);
        }
        return null;
    }

    @Override
    public int getInt(String key, int defValue) {
        if (null != delegate) {
            return delegate.getInt(key, defValue);
        }
        return 0;
    }

    @Override
    public long getLong(String key, long defValue) {
        if (null != delegate) {
            return delegate.getLong(key, defValue);
        }
        return 0;
    }

    @Override
    public float getFloat(String key, float defValue) {
        if (null != delegate) {
            return delegate.getFloat(key, defValue);
        }
        return 0;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        if (null != delegate) {
            return delegate.getBoolean(key, defValue);
        }
        return false;
    }

    @Override
    public boolean contains(String key) {
        if (null != delegate) {
            return delegate.contains(key);
        }
        return false;
    }

    @Override
    public Editor edit() {
        if (null != delegate) {
            // Wrapping the delegate's editor routes putStringSet through the copy made in
            // EditorProxy.
            return new EditorProxy(delegate.edit());
        }
        // Callers must null-check the editor when the proxy was built without a delegate.
        return null;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // With no delegate the listener is dropped without error, so it is never called.
        if (null != delegate) {
            delegate.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (null != delegate) {
            delegate.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * Forwards edits to the wrapped editor and returns itself from every mutator. Chained calls
     * therefore keep going through the proxy even when the wrapped editor is null.
     */
    private static class EditorProxy implements Editor {
        private static final String TAG = "EditorProxy";

        private SharedPreferences.Editor delegate;

        public EditorProxy(Editor delegate) {
            this.delegate = delegate;
        }

        @Override
        public void apply() {
            // The values are readable at once, as with the platform's apply(); the write to disk
            // may not have finished when apply() returns.
            if (null != delegate) {
                delegate.apply();
            }
        }

        @Override
        public Editor clear() {
            if (null != delegate) {
                delegate.clear();
            }
            return this;
        }

        @Override
        public boolean commit() {
            if (null != delegate) {
                // Returning false here means nothing was written, since there is no editor to
                // commit.
                return delegate.commit();
            }
            return false;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            if (null != delegate) {
                delegate.putString(key, value);
            }
            return this;
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            if (null != delegate) {
                // The incoming set is copied into a new ArraySet before it is handed on, so later
                // changes the caller makes to its own set do not alter the pending value. A null
                // set is passed on as null, which the Editor contract treats as removing the key.
                delegate.putStringSet(key, values == null ? null : new ArraySet<>(values));
            }
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            if (null != delegate) {
                delegate.putInt(key, value);
            }
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            if (null != delegate) {
                delegate.putLong(key, value);
            }
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            if (null != delegate) {
                delegate.putFloat(key, value);
            }
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            if (null != delegate) {
                delegate.putBoolean(key, value);
            }
            return this;
        }

        @Override
        public Editor remove(String key) {
            if (null != delegate) {
                delegate.remove(key);
            }
            return this;
        }
    }
}
