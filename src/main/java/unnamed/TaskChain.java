package unnamed;

/**
 * A sequence of asynchronous steps started from a value: each step takes the result of the one
 * before and gives a task; a failure skips the remaining steps and goes to the failure handler,
 * if there is one.
 *
 * <p>A chain can also be made for a page ({@link #from}, {@link #then(TaskProcessor)},
 * {@link #run}): its steps then run when the chain is run for a {@link PageState}.
 *
 * @param <T> the result type of the chain so far
 */
public final class TaskChain<T> {
    /**
     * One step.
     *
     * @param <A> what the step takes
     * @param <B> what its task gives
     */
    public interface Step<A, B> {
        Task<B> apply(A value) throws Exception;
    }

    /**
     * Turns a failure into a task (failed or recovered).
     */
    public interface FailureHandler {
        Task apply(Exception exception);
    }

    /**
     * The chain's task; null for a page chain that has not run.
     */
    final Task<T> task;

    /**
     * How the chain gets its result when run for a page.
     */
    final ChainStep<T> step;

    private TaskChain(Task<T> task) {
        this.task = task;
        this.step = (state, callback) -> callback.onResult(this);
    }

    TaskChain(Task<T> task, ChainStep<T> step) {
        this.task = task;
        this.step = step != null ? step : (state, callback) -> callback.onResult(this);
    }

    /**
     * Throws when a chain that has run holds no task.
     *
     * @param missing whether the task is missing
     */
    static void check(boolean missing) {
        if (missing) {
            throw new IllegalStateException("the chain has no task");
        }
    }

    /**
     * A page chain that starts from a value.
     */
    public static <T> TaskChain<T> from(T value) {
        return new TaskChain<>(null, (state, callback) -> callback.onResult(new TaskChain<>(TaskUtils.fromResult(value), null)));
    }

    /**
     * Adds a step that runs with the page and the result of the chain so far; a failure skips it.
     */
    @SuppressWarnings("unchecked")
    public <R> TaskChain<R> then(TaskProcessor<?, R> processor) {
        return new TaskChain<>(null, new TaskContinuation<>(this, (TaskProcessor<T, R>) processor));
    }

    /**
     * Runs the chain for the page.
     *
     * @param state the page
     * @return the chain's task
     */
    public Task<T> run(PageState state) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        step.execute(state, done -> {
            Task<T> result = done.task;
            if (result == null) {
                source.setResult(null);
                return;
            }
            result.addOnCompleteListener(ExecutorUtils.immediate(), finished -> {
                if (finished.isSuccessful()) {
                    source.setResult(finished.getResult());
                } else {
                    source.setException(finished.getException() != null ? finished.getException()
                        : new IllegalStateException("canceled"));
                }
            });
        });
        return source.getTask();
    }

    /**
     * A chain whose first step takes nothing.
     */
    public static TaskChain<Void> begin() {
        return new TaskChain<>(TaskUtils.fromResult((Void) null));
    }

    public static <T> TaskChain<T> of(T value) {
        return new TaskChain<>(TaskUtils.fromResult(value));
    }

    /**
     * Runs the step with this chain's result once it is there.
     */
    @SuppressWarnings("unchecked")
    public <R> TaskChain<R> then(Step<? super T, R> step) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        task.addOnCompleteListener(done -> {
            if (!done.isSuccessful()) {
                source.setException(done.getException() != null ? done.getException()
                        : new IllegalStateException("canceled"));
                return;
            }
            Task<R> next;
            try {
                next = step.apply(done.getResult());
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            if (next == null) {
                source.setResult(null);
                return;
            }
            next.addOnCompleteListener(result -> {
                if (result.isSuccessful()) {
                    source.setResult(result.getResult());
                } else {
                    source.setException(result.getException() != null ? result.getException()
                            : new IllegalStateException("canceled"));
                }
            });
        });
        return new TaskChain<>(source.getTask());
    }

    /**
     * Hands a failure of the chain to the handler, whose task becomes the chain's.
     */
    @SuppressWarnings("unchecked")
    public TaskChain<T> onFailure(FailureHandler handler) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        task.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                source.setResult(done.getResult());
                return;
            }
            Task<T> recovered = (Task<T>) handler.apply(done.getException());
            recovered.addOnCompleteListener(result -> {
                if (result.isSuccessful()) {
                    source.setResult(result.getResult());
                } else {
                    source.setException(result.getException());
                }
            });
        });
        return new TaskChain<>(source.getTask());
    }

    /**
     * The chain's task, typed as the caller needs.
     */
    @SuppressWarnings("unchecked")
    public <X> Task<X> toTask() {
        return (Task<X>) task;
    }

    /**
     * The same as {@link #toTask()}.
     */
    public <X> Task<X> build() {
        return toTask();
    }
}
