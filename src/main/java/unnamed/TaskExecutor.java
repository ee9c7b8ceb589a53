package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the app's background work under names: plain named actions on one worker thread, in
 * order, and jobs ({@link AsyncTaskJob}) one after the other through a {@link PageJobQueue}.
 */
public class TaskExecutor {
    private static final String TAG = "TaskExecutor";

    /**
     * The shared executor.
     */
    public static final TaskExecutor DEFAULT_EXECUTOR = new TaskExecutor("default");

    /** Same as {@link #DEFAULT_EXECUTOR}. */
    public static final TaskExecutor INSTANCE = DEFAULT_EXECUTOR;

    /** Same as {@link #DEFAULT_EXECUTOR}. */
    public static final TaskExecutor instance = DEFAULT_EXECUTOR;

    private final String name;

    private final ExecutorService worker;

    private final PageJobQueue jobs = new PageJobQueue();

    public TaskExecutor(String name) {
        this.name = name;
        this.worker = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "task-" + name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public String getName() {
        return name;
    }

    /**
     * Runs the named action on this executor's worker thread after the ones given before.
     */
    public Future<?> submit(final String actionName, final Runnable action) {
        return worker.submit(() -> {
            try {
                action.run();
            } catch (RuntimeException e) {
                Logger.e(TAG, name + ": action " + actionName + " failed", e);
            }
        });
    }

    /**
     * Same as {@link #submit(String, Runnable)}.
     */
    public void execute(String actionName, Runnable action) {
        submit(actionName, action);
    }

    /**
     * Same as {@link #submit(String, Runnable)}.
     */
    public void addTask(String actionName, Runnable action) {
        submit(actionName, action);
    }

    /**
     * Queues the job; it starts when the jobs before it have finished. The queue is kept on the
     * main thread.
     */
    public void execute(final AsyncTaskJob<?> job) {
        AppContext.getMainHandler().post(() -> jobs.enqueue(job));
    }

    /**
     * Same as {@link #execute(AsyncTaskJob)}.
     */
    public void submit(AsyncTaskJob<?> job) {
        execute(job);
    }

    /**
     * Same as {@link #execute(AsyncTaskJob)}.
     */
    public void register(AsyncTaskJob<?> job) {
        execute(job);
    }

    /**
     * Drops the waiting jobs that may be dropped.
     */
    public void clear() {
        AppContext.getMainHandler().post(jobs::clear);
    }
}
