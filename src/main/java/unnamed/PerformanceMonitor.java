package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long each activity takes from its creation to its first resume and logs it.
 * Started once per process; later starts do nothing.
 */
public final class PerformanceMonitor {
    private static final String TAG = "PerformanceMonitor";

    private static final PerformanceMonitor INSTANCE = new PerformanceMonitor();

    private final Map<Activity, Long> createTimes = new HashMap<>();

    private boolean isStarted;

    private PerformanceMonitor() {
    }

    public static PerformanceMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Starts watching the activities of the application the context belongs to. A null context,
     * or one that leads to no application, starts nothing and a later call may try again.
     */
    public synchronized void start(Context context) {
        if (isStarted || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (!(appContext instanceof Application)) {
            Logger.warn(TAG, "start skipped, no application");
            return;
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(new StartTimeCallbacks());
        isStarted = true;
    }

    private final class StartTimeCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (createTimes) {
                createTimes.put(activity, SystemClock.elapsedRealtime());
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Long created;
            synchronized (createTimes) {
                created = createTimes.remove(activity);
            }
            if (created != null) {
                Logger.info(TAG, activity.getClass().getSimpleName() + " shown after "
                        + (SystemClock.elapsedRealtime() - created) + " ms");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (createTimes) {
                createTimes.remove(activity);
            }
        }
    }
}
