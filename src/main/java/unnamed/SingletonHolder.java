package unnamed;

/**
 * Makes its one instance on the first get, once, whichever thread asks first.
 *
 * @param <T> the type of the instance
 */
public abstract class SingletonHolder<T> {
    private volatile T instance;

    /**
     * @return a new instance; called once
     */
    protected abstract T create();

    /**
     * @return the instance, made on the first call
     */
    public final T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = create();
                    instance = result;
                }
            }
        }
        return result;
    }
}
