package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;

public class UriUtils {

    private static final String TAG = "UriUtils";

    /**
     * decodeUrl
     *
     * @param url url
     * @return String
     */
    public static String decodeUrl(String url) {
        if (url != null) {
            return UrlDecodeHelper.decode(url);
        }
        return null;
    }

    /**
     * Get the value of the query parameter corresponding to the key of the param from Uri.
     *
     * @param uri   param
     * @param param one of parameter's key
     * @return String
     */
    public static String getQueryParameter(Uri uri, String param) {
        // Returns an empty string for a null uri, an empty param or a parse error, while a
        // parameter that is absent still yields null.
        if (uri != null && !TextUtils.isEmpty(param)) {
            try {
                return uri.getQueryParameter(param);
            } catch (RuntimeException e) {
                Logger.warn(TAG, "getQueryParameter cause Exception : ");
            }
        }
        return "";
    }

    /**
     * resolve host
     *
     * @param url the url
     * @return host ip
     */
    public static String resolveHost(String url) {
        // Never throws: a failed lookup returns the exception text, so callers cannot tell errors
        // from addresses by type.
        String dnsResult = "";
        try {
            // A null url stays null after decodeUrl, and getByName(null) returns the loopback
            // address.
            InetAddress address = InetAddress.getByName(decodeUrl(url));
            if (address != null) {
                dnsResult = address.toString();
            }
        } catch (Exception e) {
            dnsResult = e.toString();
        }
        return dnsResult;
    }

    /**
     * decode the given uri and return a new uri using UTF-8
     *
     * @param uri the uri should be decoded
     * @return the decoded uri by UTF-8, or null if uri is null
     */
    public static Uri decodeUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // On an encoding failure the original uri is returned unchanged.
        try {
            // decode uri by UTF-8 encoding
            uri = Uri.parse(URLDecoder.decode(uri.toString().replace("+", "%2B"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.warn(TAG, "parseUri UnsupportedEncodingException");
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "parseUri IllegalArgumentException");
        }
        return uri;
    }
}
