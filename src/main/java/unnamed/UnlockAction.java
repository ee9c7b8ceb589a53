/*
 * Asks the system to dismiss the keyguard and reports the outcome through a TaskResultSource whose
 * Task goes back to the caller. requestUnLock runs the request at once, while requestUnLockDelay
 * posts it to a shared Handler that calls forwardUnLock. innerRequestUnLock fails early when no
 * keyguard helper or Activity is found, and succeeds at once when the keyguard is off. Otherwise
 * it queues a pending task and passes a DismissCallback to dismissKeyguard.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;

import java.util.Optional;

public final class UnlockAction {

    private static final String TAG = "UnlockAction";

    /**
     * The no-argument constructor binds this to the Looper of the thread that first loads this
     * class, so delayed requests run there.
     */
    private static Handler handler = new Handler();
    private static final String FAIL_MESSAGE = "unLockFail";

    static void forwardUnLock(Context context, TaskResultSource taskSource) {
        innerRequestUnLock(context, taskSource);
    }

    /**
     * Early failures return before any listener or pending task is registered.
     */
    private static void innerRequestUnLock(Context context, final TaskResultSource dq) {
        ModuleTagLogger logger = AppLogHolder.logger;
        logger.i(TAG, "innerRequestUnLock:");
        KeyguardHelper keyguard = MagazineKeyguardManager.getInstance();
        if (keyguard == null) {
            logger.e(TAG, "innerRequestUnLock getKeyguardManager service failed");
            dq.setException(new Exception("innerRequestUnLock getKeyguardManager service failed"));
            return;
        }
        UnlockListener listener = new UnlockListener() {
            @Override
            public void onFailure(String errorMsg) {
                AppLogHolder.logger.e(TAG, "unLock fail errorMsg:" + errorMsg);
                dq.setException(new Exception(FAIL_MESSAGE));
            }

            @Override
            public void onSuccess() {
                AppLogHolder.logger.i(TAG, "unLock success");

                dq.setResult(true);
            }
        };

        // With the keyguard off no dismiss is needed, so success is reported at once.
        if (keyguard.isKeyguardEnabled(context)) {
            Optional<Activity> optional = ActivityFinder.findActivity(context);
            if (!optional.isPresent()) {
                logger.e(TAG, "innerRequestUnLock get activity is null");
                dq.setException(new Exception("innerRequestUnLock get activity is null"));
                return;
            }
            logger.i(TAG, "innerRequestUnLock requestDismissKeyguard");
            PassiveUnlockManager.getInstance().setUnlockClosed(optional.get(), false);

            // runPending runs this queued task when the dismiss succeeds, and clearPending drops
            // it on cancel or error.
            KeyguardTaskUtil.addPendingTask(listener::onSuccess);

            keyguard.dismissKeyguard(optional.get(), new DismissCallback(listener));
        } else {
            listener.onSuccess();
        }
    }

    public static Task<Boolean> requestUnLock(Context context) {
        AppLogHolder.logger.i(TAG, "requestUnLock:" + context.toString());
        // The Task may already be complete when returned, because every path except the dismiss
        // path sets its outcome synchronously.
        TaskResultSource dq = new TaskResultSource<>();
        innerRequestUnLock(context, dq);
        return dq.getTask();
    }


    /**
     * postDelayed reads delay as milliseconds, and the Task stays pending at least that long.
     */
    public static Task<Boolean> requestUnLockDelay(final Context context, long delay) {
        AppLogHolder.logger.i(TAG, "requestUnLockDelay:" + context.toString());
        TaskResultSource taskSource = new TaskResultSource<>();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnlockAction.forwardUnLock(context, taskSource);
            }
        }, delay);
        return taskSource.getTask();
    }

    private interface UnlockListener {
        void onFailure(String errorMsg);

        void onSuccess();
    }

    /**
     * onFailure fails the task with FAIL_MESSAGE, so the cancel and error details reach only the
     * log.
     */
    private static class DismissCallback extends KeyguardManager.KeyguardDismissCallback {
        private final UnlockListener callback;

        private DismissCallback(UnlockListener listener) {
            this.callback = listener;
        }

        @Override
        public void onDismissCancelled() {
            this.callback.onFailure("EventKeyguardDismissCallback Cancelled");
            PassiveUnlockManager.getInstance().clearFlags();

            KeyguardTaskUtil.clearPending();
        }

        @Override
        public void onDismissError() {
            this.callback.onFailure("EventKeyguardDismissCallback Error");
            PassiveUnlockManager.getInstance().clearFlags();

            KeyguardTaskUtil.clearPending();
        }

        @Override
        public void onDismissSucceeded() {
            AppLogHolder.logger.i(TAG, "EventKeyguardDismissCallback Succeeded");
            this.callback.onSuccess();

            KeyguardTaskUtil.runPending();
        }
    }
}
