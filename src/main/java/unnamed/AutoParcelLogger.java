/*
 * Shared logger that writes errors and warnings to the Android log under the fixed tag
 * "AutoParcelable", prefixing each message with the caller's tag and a colon; verbose calls do
 * nothing.
 */
package unnamed;

import android.util.Log;

/**
 * Logger used by AutoParcelable; verbose messages are dropped.
 */
public class AutoParcelLogger {
    public static final AutoParcelLogger INSTANCE = new AutoParcelLogger();

    public void verbose(String tag, String txt) {
    }

    public void error(String tag, String txt, Throwable throwable) {
        Log.e("AutoParcelable", tag + ':' + txt, throwable);
    }

    public void errorNoThrowable(String tag, String txt) {
        Log.e("AutoParcelable", tag + ':' + txt);
    }

    public void warn(String tag, String txt) {
        // log formatted string
        Log.w("AutoParcelable", tag + ':' + txt);
    }
}
