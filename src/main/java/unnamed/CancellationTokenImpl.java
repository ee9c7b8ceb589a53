package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The token handed out by {@link CancellationTokenSource}: it remembers whether cancel was called
 * and the callbacks to run then. A callback registered after cancellation runs at once.
 */
class CancellationTokenImpl extends CancellationToken {
    final Object lock = new Object();

    final List<Runnable> listeners = new ArrayList<>();

    volatile boolean cancelled;

    @Override
    public boolean isCancellationRequested() {
        return cancelled;
    }

    @Override
    public CancellationToken register(Runnable callback) {
        synchronized (lock) {
            if (cancelled) {
                callback.run();
            } else {
                listeners.add(callback);
            }
        }
        return this;
    }
}
