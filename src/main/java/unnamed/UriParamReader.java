package unnamed;

import android.net.Uri;

/**
 * Reads query parameters of jump URIs without throwing: a null or opaque URI (such as
 * "mailto:x") has no parameters.
 */
public final class UriParamReader {
    private static final String TAG = "UriParamReader";

    private UriParamReader() {
    }

    /**
     * The decoded value of the query parameter; null when absent or unreadable.
     */
    public static String getParam(Uri uri, String key) {
        if (uri == null || key == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            Logger.w(TAG, "cannot read parameter " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Same as {@link #getParam(Uri, String)}.
     */
    public static String getQueryParameter(Uri uri, String key) {
        return getParam(uri, key);
    }

    /**
     * Same as {@link #getParam(Uri, String)}.
     */
    public static String getParameter(Uri uri, String key) {
        return getParam(uri, key);
    }
}
