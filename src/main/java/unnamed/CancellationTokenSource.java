/*
 * Owns one cancellation token and marks it cancelled, running the listeners registered on it.
 */
package unnamed;

public class CancellationTokenSource {
    private CancellationTokenImpl impl = new CancellationTokenImpl();

    public void cancel() {
        CancellationTokenImpl impl = this.impl;
        // The unlocked check skips the lock once cancelled; the recheck under the lock lets only
        // one cancel caller set the flag and run the listeners.
        if (!impl.cancelled) {
            synchronized (impl.lock) {
                if (impl.cancelled) {
                    return;
                }
                impl.cancelled = true;
                for (Runnable runnable : impl.listeners) {
                    runnable.run();
                }
            }
        }
    }

    public CancellationToken getToken() {
        return impl;
    }
}
