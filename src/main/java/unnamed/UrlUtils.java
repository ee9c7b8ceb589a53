package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Checks on link URLs.
 */
public final class UrlUtils {
    private static final String HTTP = "http";

    private static final String HTTPS = "https";

    private UrlUtils() {
    }

    private static String scheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
    }

    /**
     * Whether the URL is an http or https URL.
     */
    public static boolean isNetworkUrl(String url) {
        String scheme = scheme(url);
        return HTTP.equals(scheme) || HTTPS.equals(scheme);
    }

    /**
     * Same as {@link #isNetworkUrl(String)}.
     */
    public static boolean isWebUrl(String url) {
        return isNetworkUrl(url);
    }

    public static boolean isHttpsUrl(String url) {
        return HTTPS.equals(scheme(url));
    }

    /**
     * Whether the URL is an http or https URL naming a host.
     */
    public static boolean isValidUrl(String url) {
        return isNetworkUrl(url) && !TextUtils.isEmpty(Uri.parse(url.trim()).getHost());
    }
}
