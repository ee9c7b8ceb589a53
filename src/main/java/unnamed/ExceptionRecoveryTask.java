/*
 * Runs the source chain's step and inspects the chain it reports. A successful task is passed on
 * unchanged; a failed one goes to the recovery handler, and its replacement task, or a task with a
 * null result when it returns null, is reported as a new chain.
 */
package unnamed;

class ExceptionRecoveryTask<T> implements ChainStep<T> {

    private final RecoveryHandler<T> recovery;

    private final TaskChain<T> source;

    ExceptionRecoveryTask(TaskChain<T> source, RecoveryHandler<T> recovery) {
        this.recovery = recovery;
        this.source = source;
    }

    @Override
    public void execute(PageState state, ResultListener<TaskChain<T>> callback) {
        source.step.execute(state, e -> handleResult(callback, e));
    }

    private void handleResult(ResultListener callback, TaskChain sourceFuture) {
        Task<T> source = sourceFuture.task;
        TaskChain.check(source == null);
        if (source.isSuccessful()) {
            callback.onResult(sourceFuture);
            return;
        }
        Task<T> result = recovery.recover(source.getException());
        callback.onResult(result == null
                ? new TaskChain<>(TaskUtils.fromResult(null), null)
                : new TaskChain<>(result, null));
    }
}
