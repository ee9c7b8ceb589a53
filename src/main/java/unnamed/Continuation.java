package unnamed;

/**
 * Work that runs after a task has finished and turns it into the next value of a chain.
 *
 * @param <TResult> result type of the finished task.
 * @param <TContinuationResult> value produced from it.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
