package unnamed;

/**
 * Loads one value in the background.
 *
 * @param <T> the value's type
 */
public interface AsyncLoader<T> {
    /**
     * @return the task that gives the value
     */
    Task<T> load();
}
