package unnamed;

/**
 * Told of one result.
 *
 * @param <T> the result's type
 */
public interface ResultListener<T> {
    void onResult(T result);
}
