package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.SecureRandom;

/**
 * The key that the feedback configuration is kept under on this device: 32 random bytes, made on
 * first use and kept as hex in the app's private preferences.
 */
public final class KeyProvider {
    private static final String FILE_NAME = "r_config";

    private static final String KEY_NAME = "faq_work_key";

    private static final int KEY_BYTES = 32;

    private KeyProvider() {
    }

    /**
     * The hex key, or "" when there is no context to keep it in.
     */
    public static synchronized String getKey(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY_NAME, "");
        if (TextUtils.isEmpty(key)) {
            byte[] bytes = new byte[KEY_BYTES];
            new SecureRandom().nextBytes(bytes);
            key = HexUtils.toHex(bytes, false);
            preferences.edit().putString(KEY_NAME, key).apply();
        }
        return key;
    }
}
