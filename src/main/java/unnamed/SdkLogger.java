/*
 * Static logging helpers that write to Android's log under one fixed tag, with the caller's tag
 * prefixed to the message. debug writes nothing and returns -1; the others return Log's result.
 */
package unnamed;

import android.util.Log;

public class SdkLogger {
    public static int debug(String tag, String message) {
        return -1;
    }

    public static int errorWithThrowable(String tag, String message, Throwable e) {
        return Log.e("CoreServiceSDK", tag + ":" + message, e);
    }

    public static int error(String tag, String message) {
        return Log.e("CoreServiceSDK", tag + ":" + message);
    }

    public static int info(String tag, String message) {
        return Log.i("CoreServiceSDK", tag + ":" + message);
    }

    public static int warn(String tag, String message) {
        return Log.w("CoreServiceSDK", tag + ":" + message);
    }
}
