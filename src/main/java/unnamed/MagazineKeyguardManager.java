/*
 * Wraps the Android KeyguardManager in a process-wide singleton. It looks up the system service
 * from the first context that yields it and reuses it afterwards. The query methods return false
 * when the service can't be obtained. dismissKeyguard asks the system to dismiss the keyguard and
 * may wrap the caller's callback. When face detection is enabled, the keyguard is locked and
 * passive unlock flags exist, it clears the activity's show-when-locked flag after a short delay
 * and restores the flag if dismissal is cancelled.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Map;

@ServiceRegistration(uri = KeyguardHelper.class)
@RuntimeTypeMarker
public class MagazineKeyguardManager implements KeyguardHelper {

    /**
     * Delay in milliseconds before show-when-locked is cleared on an activity whose dismiss
     * callback was wrapped.
     */
    private static final long DISMISS_DELAY_MS = 100L;

    private static final String TAG = "MagazineKeyguardManager";

    /**
     * Cached after the first lookup that returns non-null and reused for every later call,
     * whatever context is passed then.
     */
    private KeyguardManager keyguardManager;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MagazineKeyguardManager instance;

    /**
     * Bound to the main looper, so the delayed clearShowWhenLocked runs on the UI thread whichever
     * thread called dismissKeyguard.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating separate instances.
     */
    public static MagazineKeyguardManager getInstance() {
        if (instance == null) {
            synchronized (MagazineKeyguardManager.class) {
                if (instance == null) {
                    instance = new MagazineKeyguardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true if the service is still null after a lookup. A null result is not cached, so
     * the lookup is tried again on the next call.
     */
    private boolean isKeyguardManagerUnavailable(Context context) {
        if (keyguardManager == null) {
            keyguardManager = context.getSystemService(KeyguardManager.class);
        }
        return keyguardManager == null;
    }

    /**
     * Returns false both when the keyguard is not secure and when the service is unavailable, so
     * callers can't tell the two cases apart.
     */
    @Override
    public boolean isSecure(Context context) {
        if (isKeyguardManagerUnavailable(context)) {
            AppLogHolder.logger.w(TAG, "isKeyguardSecure mKeyguardManager == null");
            return false;
        }
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * Reports isDeviceLocked, and false when the service is unavailable.
     */
    @Override
    public boolean isLocked(Context context) {
        if (isKeyguardManagerUnavailable(context)) {
            AppLogHolder.logger.w(TAG, "isDeviceLocked mKeyguardManager == null");
            return false;
        }
        return keyguardManager.isDeviceLocked();
    }

    /**
     * Reports KeyguardManager.isKeyguardLocked, and false when the service is unavailable.
     */
    @Override
    public boolean isKeyguardEnabled(Context context) {
        if (isKeyguardManagerUnavailable(context)) {
            AppLogHolder.logger.w(TAG, "isKeyguardLocked mKeyguardManager == null");
            return false;
        }
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * If the activity is null or the service is unavailable, the method only logs and returns, and
     * the callback is never invoked. Otherwise it passes the original or wrapped callback to
     * requestDismissKeyguard.
     */
    @Override
    public void dismissKeyguard(Activity activity,
            KeyguardManager.KeyguardDismissCallback callback) {
        ModuleTagLogger logger = AppLogHolder.logger;
        logger.i(TAG, "activity request dismiss keyguard : " + activity);
        if (activity == null) {
            logger.w(TAG, "requestDismissKeyguard activity == null");
            return;
        }
        if (isKeyguardManagerUnavailable(activity)) {
            logger.w(TAG, "requestDismissKeyguard mKeyguardManager == null");
            return;
        }
        keyguardManager.requestDismissKeyguard(activity, wrapDismissCallback(activity, callback));
        logger.i(TAG, "activity request dismiss keyguard finish ： " + activity);
    }

    /**
     * Runs three checks in order, and any failing check returns the caller's callback unchanged.
     * Only when all three pass does it schedule the delayed clear and return a wrapper. It is
     * reached only after keyguardManager has been confirmed non-null.
     */
    private KeyguardManager.KeyguardDismissCallback wrapDismissCallback(
            Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
        if (!FaceDetectUtils.isEnabled(activity)) {
            AppLogHolder.logger.w(TAG, "handleFaceDetect not enable");
            return callback;
        }
        if (!keyguardManager.isKeyguardLocked()) {
            AppLogHolder.logger.w(TAG, "handleFaceDetect unlocked already");
            return callback;
        }
        // Only whether the map is null or empty is checked here, not whether this activity is a
        // key in it.
        Map<Activity, Boolean> flags = PassiveUnlockManager.getInstance().passiveFlags;
        if (flags == null || flags.isEmpty()) {
            AppLogHolder.logger.w(TAG, "handleFaceDetect no activity need to keep");
            return callback;
        }
        // The clear is posted before requestDismissKeyguard is called and runs 100 ms later,
        // whatever the dismissal outcome.
        handler.postDelayed(() -> clearShowWhenLocked(activity), DISMISS_DELAY_MS);
        return new ShowWhenLockedDismissCallback(callback, activity);
    }

    private static void clearShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(false);
    }

    /**
     * Forwards each result to the wrapped callback when there is one. On cancel it also sets
     * show-when-locked back to true, undoing the delayed clear.
     */
    private static class ShowWhenLockedDismissCallback extends KeyguardManager.KeyguardDismissCallback {

        private KeyguardManager.KeyguardDismissCallback delegate;

        /**
         * A weak reference, so a pending callback doesn't keep the activity alive. If the activity
         * has been collected, cancel skips restoring the flag.
         */
        private WeakReference<Activity> activityRef;

        public ShowWhenLockedDismissCallback(KeyguardManager.KeyguardDismissCallback callback, Activity activity) {
            delegate = callback;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDismissCancelled() {
            if (delegate != null) {
                delegate.onDismissCancelled();
            }
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setShowWhenLocked(true);
            }
        }

        @Override
        public void onDismissError() {
            if (delegate != null) {
                delegate.onDismissError();
            }
        }

        @Override
        public void onDismissSucceeded() {
            if (delegate != null) {
                delegate.onDismissSucceeded();
            }
        }
    }
}
