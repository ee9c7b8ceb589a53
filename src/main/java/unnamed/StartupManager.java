package unnamed;

import android.content.Context;

/**
 * Starts the app's module framework once per process: the module bootstraps register their
 * modules on the first start, later starts do nothing.
 */
public final class StartupManager {
    private static volatile StartupManager instance;

    private final Context context;

    private boolean started;

    private StartupManager(Context context) {
        this.context = context;
    }

    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StartupManager.class) {
                if (instance == null) {
                    instance = new StartupManager(context != null ? context.getApplicationContext() : null);
                }
            }
        }
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ModuleInitializer.initialize(context);
    }
}
