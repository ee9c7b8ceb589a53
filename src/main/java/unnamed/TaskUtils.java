package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Helpers that make, run and wait for tasks.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    public static <TResult> Task<TResult> fromResult(TResult result) {
        return Tasks.forResult(result);
    }

    public static <TResult> Task<TResult> fromException(Exception exception) {
        CompletableTask<TResult> task = new CompletableTask<>();
        task.setException(exception);
        return task;
    }

    public static <TResult> Task<TResult> fromCanceled() {
        CompletableTask<TResult> task = new CompletableTask<>();
        task.cancel();
        return task;
    }

    /**
     * Runs the callable now, on the calling thread; the task holds its value or exception.
     */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return new Tasks().callAsync(ExecutorUtils.immediate(), callable);
    }

    /**
     * Runs the callable on the shared background threads.
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return callInBackground(ExecutorUtils.background(), callable);
    }

    public static <TResult> Task<TResult> callInBackground(Executor executor, Callable<TResult> callable) {
        return new Tasks().callAsync(executor, callable);
    }

    /**
     * A task that finishes when all the given tasks have finished; it lists them in their order.
     */
    public static Task<List<Task<?>>> allOf(Collection<? extends Task<?>> tasks) {
        return Tasks.whenAllTasks(tasks);
    }

    /**
     * Blocks (off the main thread) until the task has finished and returns its result.
     *
     * @throws ExecutionException when the task failed or was cancelled
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        Tasks.assertNotMainThread("await must not be called on the main thread");
        Tasks.CountDownListener<TResult> waiter = listen(task);
        waiter.latch.await();
        return Tasks.await(task);
    }

    /**
     * Blocks (off the main thread) until the task has finished or the time is up.
     *
     * @throws TimeoutException when the task has not finished in time
     */
    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        Tasks.assertNotMainThread("await must not be called on the main thread");
        Tasks.CountDownListener<TResult> waiter = listen(task);
        if (!waiter.latch.await(timeout, unit)) {
            throw new TimeoutException("task not finished in " + timeout + " " + unit);
        }
        return Tasks.await(task);
    }

    private static <TResult> Tasks.CountDownListener<TResult> listen(Task<TResult> task) {
        Tasks.CountDownListener<TResult> waiter = new Tasks.CountDownListener<>();
        task.addOnSuccessListener(ExecutorUtils.immediate(), waiter);
        task.addOnFailureListener(ExecutorUtils.immediate(), waiter);
        task.addOnCanceledListener(ExecutorUtils.immediate(), waiter);
        return waiter;
    }
}
