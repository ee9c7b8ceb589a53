/*
 * Runs tasks only after the keyguard is dismissed. submitTaskAndRequestKeyguardGone queues the
 * task in a shared static set, resets the unlock state through PassiveUnlockManager and asks the
 * helper to dismiss the keyguard. Success runs every queued task and then empties the set. Error
 * or cancel clears the manager's flags and drops the queue unrun.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;

import java.util.HashSet;
import java.util.Set;

public class KeyguardTaskUtil {
    private static final String TAG = "TaskUtil";
    /**
     * This set is shared by all callers and is not synchronized. Because it is a HashSet, tasks
     * run in no fixed order, and the same Runnable queued twice runs only once.
     */
    private static final Set<Runnable> pendingTasks = new HashSet();

    public static void clearPending() {
        pendingTasks.clear();
    }

    public static void runPending() {
        for (Runnable task : pendingTasks) {
            if (task != null) {
                task.run();
            }
        }
        // The set is emptied only after the loop, so tasks still waiting from earlier submissions
        // also run on this success.
        clearPending();
    }

    public static void submitTaskAndRequestKeyguardGone(KeyguardHelper helper, final Activity activity, Runnable task, final String info) {
        AppLog logger = AppLogHolder.LOG;
        logger.i(TAG, info + ",submitTaskAndRequestKeyguardGone");
        // With no helper or no activity, nothing is queued and the task is simply dropped.
        if (helper == null) {
            logger.w(TAG, "submitTaskAndRequestKeyguardGone keyguardManager == null");
        } else if (activity == null) {
            logger.w(TAG, "submitTaskAndRequestKeyguardGone activity == null");
        } else {
            addPendingTask(task);
            PassiveUnlockManager.getInstance().setUnlockClosed(activity, false);
            helper.dismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissError() {
                    AppLogHolder.LOG.e(KeyguardTaskUtil.TAG, info + ",onDismissError");
                    PassiveUnlockManager.getInstance().clearFlags();
                    KeyguardTaskUtil.clearPending();
                }

                @Override
                public void onDismissSucceeded() {
                    AppLogHolder.LOG.i(KeyguardTaskUtil.TAG, info + ",onDismissSucceeded");
                    KeyguardTaskUtil.runPending();
                }

                @Override
                public void onDismissCancelled() {
                    AppLogHolder.LOG.i(KeyguardTaskUtil.TAG, info + ",onDismissCancelled");
                    PassiveUnlockManager.getInstance().clearFlags();
                    KeyguardTaskUtil.clearPending();
                }
            });
        }
    }

    public static void addPendingTask(Runnable task) {
        if (task == null) {
            AppLogHolder.LOG.w(TAG, "submitTaskKeyguardGone runnable == null");
        } else {
            pendingTasks.add(task);
        }
    }
}
