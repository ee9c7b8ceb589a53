/*
 * One-shot handoff of a value between threads: waiters block on a one-count latch until complete
 * stores the result and releases them.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LatchedResult<T> {
    private final CountDownLatch readyLatch = new CountDownLatch(1);
    private volatile T result;

    public T await() throws InterruptedException {
        readyLatch.await();

        return result;
    }

    public T awaitWithTimeout(long timeout, TimeUnit timeUnit)
            throws InterruptedException, TimeoutException {
        boolean isComplete = readyLatch.await(timeout, timeUnit);
        if (!isComplete) {
            throw new TimeoutException();
        }
        return result;
    }

    public void complete(T result) {
        // The result is written before the countdown, so any waiter released by the latch sees it.
        this.result = result;
        readyLatch.countDown();
    }
}
