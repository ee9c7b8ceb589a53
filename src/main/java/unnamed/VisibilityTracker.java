package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Tells whether a page is shown (started, not yet stopped) and visible (resumed, not yet
 * paused), by the page's hash. A page is followed once {@link #track(Activity)} has been called for
 * it, which must happen before it starts (e.g. in onCreate).
 */
public class VisibilityTracker {
    private static final VisibilityTracker INSTANCE = new VisibilityTracker();

    private final Set<Integer> shown = new HashSet<>();

    private final Set<Integer> visible = new HashSet<>();

    private Application registeredOn;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (VisibilityTracker.this) {
                shown.add(Objects.hashCode(activity));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (VisibilityTracker.this) {
                visible.add(Objects.hashCode(activity));
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (VisibilityTracker.this) {
                visible.remove(Objects.hashCode(activity));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (VisibilityTracker.this) {
                shown.remove(Objects.hashCode(activity));
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (VisibilityTracker.this) {
                shown.remove(Objects.hashCode(activity));
                visible.remove(Objects.hashCode(activity));
            }
        }
    };

    public static VisibilityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Starts following the pages of the activity's application.
     *
     * @param activity a page about to start
     */
    public synchronized void track(Activity activity) {
        if (activity == null || activity.getApplication() == null) {
            return;
        }
        Application application = activity.getApplication();
        if (registeredOn != application) {
            if (registeredOn != null) {
                registeredOn.unregisterActivityLifecycleCallbacks(callbacks);
            }
            application.registerActivityLifecycleCallbacks(callbacks);
            registeredOn = application;
        }
    }

    /**
     * @param pageHash the page's hash, as {@code Objects.hashCode(activity)}
     * @return whether the page is started and not stopped
     */
    public synchronized boolean isShown(int pageHash) {
        return shown.contains(pageHash);
    }

    /**
     * @param pageHash the page's hash, as {@code Objects.hashCode(activity)}
     * @return whether the page is resumed and not paused
     */
    public synchronized boolean isVisible(int pageHash) {
        return visible.contains(pageHash);
    }
}
