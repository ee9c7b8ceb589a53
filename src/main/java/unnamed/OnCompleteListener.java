package unnamed;

/**
 * Called once a task has finished, whether it succeeded, failed or was cancelled.
 *
 * @param <TResult> result type of the task.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
