package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes URL-encoded text.
 */
public final class UrlDecodeHelper {
    private static final String TAG = "UrlDecodeHelper";

    private UrlDecodeHelper() {
    }

    /**
     * The text decoded as UTF-8; text that is not well encoded is returned as it is.
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            Logger.w(TAG, "not url encoded: " + e.getMessage());
            return text;
        }
    }
}
