package unnamed;

import android.content.Context;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Base type for event listeners.
 */
public abstract class BaseEventListener implements EventListener {
    /**
     * The constant CHARSET_NAME.
     */
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * The constant URL_KEY.
     */
    protected static final String URL_KEY = "url";

    /**
     * Is intent invalid boolean.
     *
     * @param context          the context
     * @param inSafeIntent the intent to check
     * @return the boolean
     */
    protected boolean isIntentInvalid(Context context, SafeIntent inSafeIntent) {
        if (context == null || inSafeIntent == null || inSafeIntent.getData() == null) {
            AppLogHolder.LOG.e(getLogTag(), "context or inSafeIntent is null");
            return true;
        }
        return false;
    }

    /**
     * Failed task task.
     *
     * @param logMessage the log message
     * @return the task
     */
    protected Task<Boolean> failedTask(String logMessage) {
        AppLogHolder.LOG.e(getLogTag(), logMessage);
        return TaskUtils.fromException(new Exception(logMessage));
    }

    /**
     * Url decode string.
     *
     * @param str the str
     * @return the string
     */
    public static String urlDecode(String str) {
        String urlText = "";
        try {
            urlText = URLDecoder.decode(str, CHARSET_NAME);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            AppLogHolder.LOG.e("BaseEventListener", "decode exception");
        }
        return urlText;
    }

    /**
     * Url encode string.
     *
     * @param str the str
     * @return the string
     */
    public static String urlEncode(String str) {
        String encodeText = "";
        try {
            encodeText = URLEncoder.encode(str, CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            AppLogHolder.LOG.e("BaseEventListener", "encode exception");
        }
        return encodeText;
    }
}
