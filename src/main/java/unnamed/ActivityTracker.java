package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: whether the app is in the foreground (listeners hear about the
 * changes), whether the main page exists, has started its setup and is shown.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppState2";

    private static final String MAIN_ACTIVITY = "com.huawei.keyguard.magazine.mainpage.MagazineMainActivity";

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    private Application registeredApp;

    private int startedCount;

    private int mainActivityCount;

    private volatile boolean mainActivityResumed;

    private volatile boolean initStarted;

    private volatile boolean restarted;

    /**
     * Hears when the app comes to the foreground or leaves it.
     */
    public interface StateListener {
        void onForeground();

        void onBackground();
    }

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts following the activities of an application; a second call for the same one does
     * nothing.
     *
     * @param application the application
     */
    public synchronized void register(Application application) {
        if (application == null || application == registeredApp) {
            return;
        }
        if (registeredApp != null) {
            registeredApp.unregisterActivityLifecycleCallbacks(this);
        }
        registeredApp = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void register(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The main page starts its setup: follows the application if it does not yet, and marks the
     * setup as started until the main page is gone.
     *
     * @param application the application
     */
    public void init(Application application) {
        register(application);
        initStarted = true;
    }

    /**
     * Whether the main page was made again from a saved state, after the app was restarted.
     */
    public boolean isRestarted() {
        return restarted;
    }

    public boolean isInitStarted() {
        return initStarted;
    }

    public synchronized boolean isMainActivityPresent() {
        return mainActivityCount > 0;
    }

    /**
     * Whether the main page is shown to the user, who may be looking at its pictures: data under
     * it waits.
     *
     * @return true while the main page is resumed
     */
    public boolean isWaiting() {
        return mainActivityResumed;
    }

    private static boolean isMain(Activity activity) {
        return MAIN_ACTIVITY.equals(activity.getClass().getName());
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isMain(activity)) {
            mainActivityCount++;
            restarted = savedInstanceState != null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean toForeground;
        synchronized (this) {
            startedCount++;
            toForeground = startedCount == 1;
        }
        if (toForeground) {
            Logger.d(TAG, "foreground");
            for (StateListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isMain(activity)) {
            mainActivityResumed = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isMain(activity)) {
            mainActivityResumed = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean toBackground;
        synchronized (this) {
            startedCount = Math.max(0, startedCount - 1);
            toBackground = startedCount == 0;
        }
        if (toBackground) {
            Logger.d(TAG, "background");
            for (StateListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (isMain(activity)) {
            mainActivityCount = Math.max(0, mainActivityCount - 1);
            if (mainActivityCount == 0) {
                initStarted = false;
            }
        }
    }
}
