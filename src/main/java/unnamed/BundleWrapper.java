package unnamed;

import android.os.Bundle;

/**
 * Reads a bundle that came from another process without failing on it: a missing bundle or one
 * that cannot be read gives the default value.
 */
public final class BundleWrapper {
    private static final String TAG = "BundleWrapper";

    private final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * @param key the key
     * @param defaultValue the value for a missing bundle, key or unreadable bundle
     * @return the string
     */
    public String getString(String key, String defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        try {
            return bundle.getString(key, defaultValue);
        } catch (RuntimeException e) {
            Logger.w(TAG, "getString failed for " + key);
            return defaultValue;
        }
    }
}
