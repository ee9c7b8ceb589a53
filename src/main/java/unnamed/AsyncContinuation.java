package unnamed;

/**
 * A step of a page chain that does not need the page: turns the result of the step before into a
 * task.
 *
 * @param <T> what the step takes
 * @param <R> what its task gives
 */
public interface AsyncContinuation<T, R> {
    Task<R> then(T value);
}
