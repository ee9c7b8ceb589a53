package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Access to the application context and the shared handlers for the library parts; the context
 * is the one kept by {@link AppContext}.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        AppContext.setContext(context);
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }

    /**
     * Handler of the shared worker thread.
     */
    public static Handler getHandler() {
        return AppContext.getWorkHandler();
    }

    public static Handler getMainHandler() {
        return AppContext.getMainHandler();
    }

    /**
     * Runs the action now when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable action) {
        if (AppContext.isMainThread()) {
            action.run();
        } else {
            AppContext.getMainHandler().post(action);
        }
    }
}
