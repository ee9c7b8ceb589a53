package unnamed;

/**
 * Producer side of a {@link Task}: the code doing the work finishes the task through it.
 * The first result or exception set wins; later ones are ignored.
 *
 * @param <TResult> result type.
 */
public class TaskCompletionSource<TResult> {
    private final CompletableTask<TResult> task = new CompletableTask<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }

    /**
     * Cancels the task unless it has finished already.
     */
    public void cancel() {
        task.cancel();
    }
}
