package unnamed;

import android.app.Application;
import android.os.Looper;

/**
 * Reports uncaught throwables to a callback before the previous handler (normally the one that
 * ends the process) gets them.
 */
public final class CrashGuard {
    private static final String TAG = "CrashGuard";

    private static volatile boolean installed;

    private CrashGuard() {
    }

    /**
     * Installs the guard once per process; later calls are ignored.
     *
     * @param application the application
     * @param callback told about each uncaught throwable
     */
    public static synchronized void install(Application application, CrashCallback callback) {
        if (installed || application == null || callback == null) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                if (thread == Looper.getMainLooper().getThread()) {
                    callback.onCrash(throwable);
                } else {
                    callback.onCrash(thread, throwable);
                }
            } catch (RuntimeException e) {
                Logger.e(TAG, "crash callback failed", e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        Logger.i(TAG, "installed");
    }
}
