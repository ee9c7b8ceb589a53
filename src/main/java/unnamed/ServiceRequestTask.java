package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The pending answer of a request sent to another app's module service.
 *
 * @param <T> the answer
 */
public class ServiceRequestTask<T> {
    private final CountDownLatch done = new CountDownLatch(1);

    private final List<ResultListener<TaskResult<T>>> listeners = new ArrayList<>();

    private volatile T result;

    private volatile int errorCode;

    /**
     * Sends the request through the connection and returns the task of its answer.
     */
    public static <T> ServiceRequestTask<T> create(ServiceContext context, String serviceName, ServiceMessage request,
        Class<T> resultClass) {
        ServiceRequestTask<T> task = new ServiceRequestTask<>();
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
    public void complete(T value, int code) {
        List<ResultListener<TaskResult<T>>> toTell;
        synchronized (this) {
            if (done.getCount() == 0) {
                return;
            }
            this.result = value;
            this.errorCode = code;
            done.countDown();
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        TaskResult<T> outcome = outcome();
        for (ResultListener<TaskResult<T>> listener : toTell) {
            listener.onResult(outcome);
        }
    }

    /**
     * Tells the listener of the answer once it comes; at once, on this thread, when it has come.
     */
    public void addListener(ResultListener<TaskResult<T>> listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (done.getCount() != 0) {
                listeners.add(listener);
                return;
            }
        }
        listener.onResult(outcome());
    }

    private TaskResult<T> outcome() {
        final T value = result;
        final int code = errorCode;
        return new TaskResult<T>() {
            @Override
            public T getValue() {
                return value;
            }

            @Override
            public int getErrorCode() {
                return code;
            }
        };
    }

    /**
     * The answer of a completed task: its value and its error code (0 for success).
     *
     * @param <T> the answer
     */
    public interface TaskResult<T> {
        T getValue();

        int getErrorCode();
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
