/*
 * Collects runnables through weak references and, when runTasks is called, runs each one still
 * reachable and then empties the set; clearTasks drops them unrun.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Task util class
 */
public class TaskUtil {
    private static final String TAG = "TaskUtil";

    /**
     * WeakReference uses identity equality, so the same task submitted twice is stored and run
     * twice. A task with no other strong reference may be collected and skipped.
     */
    private static final Set<WeakReference<Runnable>> keyguardGoneTasks = new HashSet<WeakReference<Runnable>>();

    public static void clearTasks() {
        keyguardGoneTasks.clear();
    }

    public static void runTasks() {
        for (WeakReference<Runnable> runnable : keyguardGoneTasks) {
            Runnable task = runnable.get();
            if (task != null) {
                task.run();
            }
        }
        keyguardGoneTasks.clear();
    }

    public static void submitTask(Runnable task) {
        if (task == null) {
            MagazineCommonLog.INSTANCE.w(TAG, "submitTaskKeyguardGone runnable == null");
            return;
        }
        keyguardGoneTasks.add(new WeakReference<Runnable>(task));
    }
}
