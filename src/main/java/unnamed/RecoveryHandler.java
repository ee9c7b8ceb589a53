package unnamed;

/**
 * Turns the failure of a page chain into a task: a recovered result or another failure.
 *
 * @param <T> the chain's result type
 */
public interface RecoveryHandler<T> {
    /**
     * @param exception why the chain failed
     * @return the task that replaces the failed one; null counts as a task that gives null
     */
    Task<T> recover(Exception exception);
}
