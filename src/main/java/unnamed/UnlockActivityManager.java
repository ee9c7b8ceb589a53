package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that asked the keyguard to be dismissed, until the request is over.
 */
public final class UnlockActivityManager {
    private static final UnlockActivityManager INSTANCE = new UnlockActivityManager();

    private WeakReference<Activity> activityRef;

    private boolean finishAfterUnlock;

    private UnlockActivityManager() {
    }

    public static UnlockActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the activity (weakly) and whether it is to be finished once the device is unlocked.
     */
    public synchronized void setActivity(Activity activity, boolean finishAfterUnlock) {
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
        this.finishAfterUnlock = finishAfterUnlock;
    }

    /**
     * Forgets the activity, e.g. when the unlock failed.
     */
    public synchronized void reset() {
        activityRef = null;
        finishAfterUnlock = false;
    }
}
