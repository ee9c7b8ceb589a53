package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The pending answer of a request sent to another app's module service.
 *
 * @param <T> the answer
 */
public class Task2<T> {
    private final CountDownLatch done = new CountDownLatch(1);

    private volatile T result;

    private volatile int errorCode;

    /**
     * Sends the request through the connection and returns the task of its answer.
     */
    public static <T> Task2<T> create(ServiceContext context, String serviceName, ServiceMessage request,
        Class<T> resultClass) {
        Task2<T> task = new Task2<>();
        if (context == null) {
            task.complete(null, -1);
        } else {
            context.send(serviceName, request, resultClass, task);
        }
        return task;
    }

    /**
     * Completes the task; only the first call counts. errorCode 0 means success.
     */
    public synchronized void complete(T value, int code) {
        if (done.getCount() == 0) {
            return;
        }
        this.result = value;
        this.errorCode = code;
        done.countDown();
    }

    public boolean isComplete() {
        return done.getCount() == 0;
    }

    /**
     * Waits at most the given time; true when the task is complete.
     */
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return done.await(timeout, unit);
    }

    public T getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
