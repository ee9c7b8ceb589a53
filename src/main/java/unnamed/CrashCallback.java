package unnamed;

/**
 * Told by {@link CrashGuard} about an uncaught throwable.
 */
public abstract class CrashCallback {
    /**
     * A throwable escaped the main thread.
     *
     * @param e the throwable
     */
    protected abstract void onCrash(Throwable e);

    /**
     * A throwable escaped another thread.
     *
     * @param t the thread
     * @param e the throwable
     */
    protected abstract void onCrash(Thread t, Throwable e);
}
