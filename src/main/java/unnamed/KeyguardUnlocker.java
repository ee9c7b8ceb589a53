/*
 * Asks the system to dismiss the lock screen for an Activity and reports the outcome through a
 * Task<Boolean>. requestUnLock runs at once, and requestUnLockDelayed posts the same work to a
 * static Handler. Both pass a TaskCompletionSource to innerRequestUnlock. That method fails the
 * task when no KeyguardManager or Activity is found, sets TRUE when the device is not locked, and
 * otherwise leaves the result to DismissCallback. On failure the callback also resets
 * UnlockActivityManager and clears TaskUtil's queued tasks; on success it runs them.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

public final class KeyguardUnlocker {
    private static final String TAG = "UnlockAction";
    private static final String UNLOCK_FAIL = "unLockFail";
    /**
     * Built at class load with the no-argument Handler constructor, so it binds to the Looper of
     * the thread that first loads this class.
     */
    private static Handler mainHandler = new Handler();

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Unwraps ContextWrapper layers recursively through getBaseContext until an Activity turns up.
     * It returns null for a null context or any other Context type.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            MagazineCommonLog.INSTANCE.e(TAG, "getActivity context == null");
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private static void innerRequestUnlock(Context context, final TaskCompletionSource<Boolean> taskCompletionSource) {
        ModuleTagLogger logger = MagazineCommonLog.INSTANCE;
        logger.i(TAG, "innerRequestUnLock:");

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KeyguardManager.class);
        if (keyguardManager == null) {
            logger.e(TAG, "innerRequestUnLock getKeyguardManager service failed");
            taskCompletionSource.setException(new Exception("innerRequestUnLock getKeyguardManager service failed"));
            return;
        }

        final UnlockCallback unlockCallback = new UnlockCallback() {
            @Override
            public void onFailure(String s) {
                MagazineCommonLog.INSTANCE.e(TAG, "unLock fail errorMsg:" + s);
                taskCompletionSource.setException(new Exception(UNLOCK_FAIL));
                UnlockActivityManager.getInstance().reset();
            }

            @Override
            public void onSuccess() {
                MagazineCommonLog.INSTANCE.i(TAG, "unLock success");
                taskCompletionSource.setResult(Boolean.TRUE);
            }
        };
        // Only a locked keyguard needs an Activity; when it is unlocked, the task resolves with
        // TRUE straight away.
        if (keyguardManager.isKeyguardLocked()) {
            Activity activity = getActivity(context);
            if (activity == null) {
                logger.e(TAG, "innerRequestUnLock get activity is null");
                taskCompletionSource.setException(new Exception("innerRequestUnLock get activity is null"));
                return;
            }
            logger.i(TAG, "innerRequestUnLock requestDismissKeyguard");
            // The Activity is handed to UnlockActivityManager before the dismiss request, and
            // onFailure later calls reset on the same manager.
            UnlockActivityManager.getInstance().setActivity(activity, false);
            TaskUtil.submitTask(unlockCallback::onSuccess);
            keyguardManager.requestDismissKeyguard(activity, new DismissCallback(unlockCallback));
            return;
        }

        unlockCallback.onSuccess();
    }

    public static Task<Boolean> requestUnLock(Context context) {
        MagazineCommonLog.INSTANCE.i(TAG, "requestUnLock:" + context.toString());
        TaskCompletionSource<Boolean> temp = new TaskCompletionSource<>();
        innerRequestUnlock(context, temp);
        return temp.getTask();
    }

    public static Task<Boolean> requestUnLockDelayed(Context context, long delayMillis) {
        MagazineCommonLog.INSTANCE.i(TAG, "requestUnLockDelay:" + context.toString());
        TaskCompletionSource<Boolean> temp = new TaskCompletionSource<>();
        // The unlock starts only after delayMillis, on the handler's thread, and the returned task
        // stays pending until then.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                forwardUnlock(context, temp);
            }
        }, delayMillis);
        return temp.getTask();
    }

    static void forwardUnlock(Context context, TaskCompletionSource<Boolean> completion) {
        innerRequestUnlock(context, completion);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static class DismissCallback extends KeyguardManager.KeyguardDismissCallback {
        private final UnlockCallback callback;

        private DismissCallback(UnlockCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDismissCancelled() {
            callback.onFailure("EventKeyguardDismissCallback Cancelled");
            TaskUtil.clearTasks();
        }

        @Override
        public void onDismissError() {
            callback.onFailure("EventKeyguardDismissCallback Error");
            TaskUtil.clearTasks();
        }

        @Override
        public void onDismissSucceeded() {
            MagazineCommonLog.INSTANCE.i(TAG, "EventKeyguardDismissCallback Succeeded");
            callback.onSuccess();
            TaskUtil.runTasks();
        }
    }

    private interface UnlockCallback {
        void onFailure(String s);

        void onSuccess();
    }
}
