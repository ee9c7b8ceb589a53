/*
 * Renders objects as JSON for request logging, masking the keys from SensitiveFieldFilter unless
 * DebugUtil reports debug mode; serialization errors are logged and give an empty string.
 */
package unnamed;

import androidx.annotation.NonNull;

public class RequestLogUtils {

    @Deprecated
    public static String toJsonString(Object obj) {
        try {
            return new JsonBuilder().setMaskSecrets(!DebugUtil.isDebug())
                    .setSecretKeys(SensitiveFieldFilter.getSensitiveKeys()).toJson(obj);
        } catch (Exception e) {
            ErrorLogger.log(obj.getClass().getSimpleName() + " toString error: " + e);
        }
        return "";
    }

    @NonNull
    public static String formatUrlAndBody(String url, Object body) {
        // E.g. "url: U, body: " when the body fails to serialize.
        return "url: " + url + ", body: " + RequestLogUtils.toJsonString(body);
    }
}
