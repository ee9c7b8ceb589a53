package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes request parameter values for a form body (UTF-8, application/x-www-form-urlencoded).
 */
public final class ParamEncoder {
    private static final String TAG = "ParamEncoder";

    private ParamEncoder() {
    }

    /**
     * Encoded value; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "UTF-8 not supported", e);
            return "";
        }
    }
}
