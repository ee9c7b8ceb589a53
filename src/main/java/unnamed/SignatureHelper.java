package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

/**
 * The "sign" the content server requests carry: a token that stands for this install, made once
 * from a random id and kept in the preferences, so that the server can tell requests of one
 * device apart without learning anything about it.
 */
public final class SignatureHelper {
    private static final String TAG = "SignatureHelper";

    private static final String PREFS_NAME = "magazine_sign";

    private static final String KEY_INSTALL_ID = "install_id";

    private static final SignatureHelper INSTANCE = new SignatureHelper();

    private volatile String signature;

    private SignatureHelper() {
    }

    public static SignatureHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param context any context
     * @param isUrlEncoded whether the token goes into a form body or URL and must be encoded
     * @return the token; empty without a context
     */
    public String getSignature(Context context, boolean isUrlEncoded) {
        String sign = getOrCreate(context);
        if (!isUrlEncoded || sign.isEmpty()) {
            return sign;
        }
        try {
            return URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.w(TAG, "encode failed");
            return sign;
        }
    }

    /**
     * Same as getSignature.
     *
     * @param context any context
     * @param isUrlEncoded whether the token must be URL encoded
     * @return the token
     */
    public String getSign(Context context, boolean isUrlEncoded) {
        return getSignature(context, isUrlEncoded);
    }

    private synchronized String getOrCreate(Context context) {
        if (signature != null) {
            return signature;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String installId = prefs.getString(KEY_INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, installId).apply();
        }
        signature = sha256(installId);
        return signature;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.w(TAG, "no SHA-256");
            return text;
        }
    }
}
