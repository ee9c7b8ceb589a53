package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the pages opened over the lock screen so that they can all be closed at once, e.g. when
 * the screen turns off or the user unlocks. Holds them weakly.
 */
public final class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param activity a page
     * @return whether the page is shown over the lock screen, and so should be kept here
     */
    public static boolean shouldManage(Activity activity) {
        if (activity == null) {
            return false;
        }
        KeyguardManager keyguardManager =
            (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Adds a page once; pages already gone are dropped.
     *
     * @param activity the page
     */
    public synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity kept = iterator.next().get();
            if (kept == null) {
                iterator.remove();
            } else if (kept == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * @param activity the page to forget
     */
    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity kept = iterator.next().get();
            if (kept == null || kept == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * Finishes every kept page that is not finishing yet and forgets them all.
     */
    public void clearAll() {
        List<WeakReference<Activity>> kept;
        synchronized (this) {
            kept = new ArrayList<>(activities);
            activities.clear();
        }
        for (WeakReference<Activity> ref : kept) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * @return how many kept pages are still alive
     */
    public synchronized int size() {
        int count = 0;
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() != null) {
                count++;
            }
        }
        return count;
    }
}
