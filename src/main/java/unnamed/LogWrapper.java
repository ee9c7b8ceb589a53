/*
 * Singleton that sends error, warning and info logs either to LogProxy or to android.util.Log,
 * chosen once in the constructor through gpLogEnabled.
 */
package unnamed;

import android.util.Log;

public class LogWrapper {
    public static final LogWrapper INSTANCE = new LogWrapper();
    /**
     * Set only in the constructor and never changed, so every call on INSTANCE takes the same
     * route.
     */
    private boolean gpLogEnabled;

    private LogWrapper() {
        try {
            // Always enabled; the catch branch is never reached.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            gpLogEnabled = true;
        } catch (ClassNotFoundException exception) {
            gpLogEnabled = false;
        }
    }

    public void error(String tag, String message) {
        if (gpLogEnabled) {
            LogProxy.INSTANCE.e(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * The throwable is passed to whichever logger is chosen.
     */
    public void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (gpLogEnabled) {
            LogProxy.INSTANCE.e(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    public void info(String tag, String message) {
        if (gpLogEnabled) {
            LogProxy.INSTANCE.i(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public void warn(String tag, String message) {
        if (gpLogEnabled) {
            LogProxy.INSTANCE.w(tag, message);
        } else {
            Log.w(tag, message);
        }
    }
}
