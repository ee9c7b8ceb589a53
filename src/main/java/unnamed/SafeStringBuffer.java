package unnamed;

import android.util.Log;

/**
 * safe string buffer
 *
 */
public class SafeStringBuffer {
    private static final String TAG = SafeStringBuffer.class.getSimpleName();

    private static final String EMPTY = "";

    /**
     * get substring
     *
     * @param stringBuffer src stringBuffer
     * @param beginIndex from begin index
     * @return substring
     */
    public static String substringFrom(StringBuffer stringBuffer, int beginIndex) {
        // beginIndex equal to the length is accepted and gives "". Null, negative or past-end
        // input gives EMPTY instead of throwing.
        if (stringBuffer == null || stringBuffer.length() < beginIndex || beginIndex < 0) {
            return EMPTY;
        }
        try {
            return stringBuffer.substring(beginIndex);
        } catch (Exception e) {
            Log.e(TAG, "substring exception: " + e.getMessage());
            return EMPTY;
        }
    }

    /**
     * get substring
     *
     * @param stringBuffer src stringBuffer
     * @param beginIndex from begin index
     * @param endIndex to end index
     * @return substring
     */
    public static String substringRange(StringBuffer stringBuffer, int beginIndex, int endIndex) {
        // Equal indices give "". A rejected range also gives EMPTY, so callers cannot tell the two
        // apart.
        if (stringBuffer == null
                || beginIndex < 0
                || endIndex > stringBuffer.length()
                || endIndex < beginIndex) {
            return EMPTY;
        }
        // The buffer may change length between the check and this call, which the catch absorbs.
        try {
            return stringBuffer.substring(beginIndex, endIndex);
        } catch (Exception e) {
            Log.e(TAG, "substring: " + e.getMessage());
            return EMPTY;
        }
    }
}
