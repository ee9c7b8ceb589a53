package unnamed;

/**
 * A named piece of background work whose outcome is a {@link Task}. The task exists from the
 * start, so callers can listen before the job runs; {@link #start()} runs the work on the app
 * executor once, {@link #cancel()} cancels the task unless it has finished.
 *
 * <p>A job gives its work by overriding {@link #run()} or {@link #createUpdateTask()}.
 *
 * @param <TResult> result type
 */
public abstract class AsyncTaskJob<TResult> {
    private static final String TAG = "AsyncTaskJob";

    private final String name;

    private final boolean clearable;

    private final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();

    private boolean started;

    /**
     * A job that a queue may drop while it waits.
     */
    public AsyncTaskJob(String name) {
        this(name, true);
    }

    /**
     * @param clearable whether a queue may drop the job while it waits
     */
    public AsyncTaskJob(String name, boolean clearable) {
        this.name = name;
        this.clearable = clearable;
    }

    public String getName() {
        return name;
    }

    public boolean canBeCleared() {
        return clearable;
    }

    /**
     * The outcome of the job.
     */
    public Task<TResult> getTask() {
        return source.getTask();
    }

    /**
     * The work of the job; by default {@link #createUpdateTask()}.
     */
    protected Task<TResult> run() {
        return createUpdateTask();
    }

    /**
     * The work of an update job; a job that overrides neither this nor {@link #run()} fails.
     */
    protected Task<TResult> createUpdateTask() {
        return TaskUtils.fromException(new UnsupportedOperationException("job " + name + " has no work"));
    }

    /**
     * Runs the work on the app executor; later calls do nothing.
     */
    public void start() {
        synchronized (this) {
            if (started || source.getTask().isComplete()) {
                return;
            }
            started = true;
        }
        AppContext.getExecutor().execute(this::runNow);
    }

    private void runNow() {
        Task<TResult> work;
        try {
            work = run();
        } catch (RuntimeException e) {
            Logger.e(TAG, "job " + name + " failed", e);
            source.setException(e);
            return;
        }
        if (work == null) {
            source.setResult(null);
            return;
        }
        work.addOnCompleteListener(ExecutorUtils.immediate(), done -> {
            if (done.isCanceled()) {
                source.cancel();
            } else if (done.getException() != null) {
                source.setException(done.getException());
            } else {
                source.setResult(done.getResult());
            }
        });
    }

    /**
     * Cancels the job's task unless it has finished.
     */
    public void cancel() {
        source.cancel();
    }

    /**
     * Queues the job on the shared executor.
     */
    public void schedule() {
        TaskExecutor.DEFAULT_EXECUTOR.execute(this);
    }

    /**
     * Same as {@link #schedule()}: the job runs when the shared queue reaches it.
     */
    public void registerForEvents() {
        TaskExecutor.INSTANCE.register(this);
    }
}
