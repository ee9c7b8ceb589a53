/*
 * Runs one step after another: execute first runs the source chain's step, then runContinuation
 * takes that step's finished task and passes its result to either an asynchronous or a synchronous
 * continuation, reporting a new TaskChain through the callback. A failed source task skips the
 * continuation and yields a chain built from its exception, and a null continuation result yields
 * a chain holding a null result.
 */
package unnamed;

class TaskContinuation<T, R> implements ChainStep<R> {
    private TaskProcessor<T, R> syncContinuation;
    private AsyncContinuation<T, R> asyncContinuation;

    private TaskChain<T> source;

    TaskContinuation(TaskChain<T> source, TaskProcessor<T, R> syncContinuation) {
        init(source, syncContinuation, null);
    }

    TaskContinuation(TaskChain<T> source, AsyncContinuation<T, R> asyncContinuation) {
        init(source, null, asyncContinuation);
    }

    private void init(TaskChain<T> source, TaskProcessor<T, R> syncContinuation, AsyncContinuation<T, R> asyncContinuation) {
        this.syncContinuation = syncContinuation;
        this.source = source;
        this.asyncContinuation = asyncContinuation;
    }

    private void runContinuation(ResultListener<TaskChain<R>> callback, PageState pageState, TaskChain<T> sourceFnProcCh) {
        Task<T> completionAt = sourceFnProcCh.task;
        TaskChain.check(completionAt == null);

        if (!completionAt.isSuccessful()) {
            callback.onResult(new TaskChain<R>(TaskUtils.fromException(completionAt.getException()), null));
            return;
        }

        Task<R> continuationResult;
        // Each constructor leaves the other continuation null, so the async one is used only when
        // it was the one given.
        if (this.asyncContinuation != null) {
            continuationResult = this.asyncContinuation.then(completionAt.getResult());
        } else {
            continuationResult = this.syncContinuation.process(pageState, completionAt.getResult());
        }

        if (continuationResult == null) {
            callback.onResult(new TaskChain<R>(TaskUtils.fromResult(null), null));
            return;
        }

        // The callback fires only after the continuation task completes, with that task wrapped in
        // a new chain; the listener runs on ExecutorUtils.immediate().
        continuationResult.addOnCompleteListener(ExecutorUtils.immediate(), task -> completeWith(callback, task));
    }

    private static <R> void completeWith(ResultListener<TaskChain<R>> callback, Task<R> task) {
        callback.onResult(new TaskChain<R>(task, null));
    }

    @Override
    public void execute(PageState pageState, ResultListener<TaskChain<R>> callback) {
        // Nothing in this continuation runs until the source step reports back through the lambda.
        this.source.step.execute(pageState, sourceFnProcCh -> runContinuation(callback, pageState, sourceFnProcCh));
    }

}
