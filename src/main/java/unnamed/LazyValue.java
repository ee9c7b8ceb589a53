package unnamed;

/**
 * A value computed on first use and kept.
 *
 * @param <T> value type
 */
public abstract class LazyValue<T> {
    private volatile boolean computed;
    private T value;

    protected abstract T compute();

    public T get() {
        if (!computed) {
            synchronized (this) {
                if (!computed) {
                    value = compute();
                    computed = true;
                }
            }
        }
        return value;
    }
}
