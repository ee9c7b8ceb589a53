/*
 * Static helpers that create ready-made tasks, run work in the background and combine many tasks
 * into one. whenAll attaches one WhenAllListener to the success, failure and cancel events of
 * every input task and completes a shared CompletableTask. whenAllTasks and whenAllResults
 * continue from that task to collect the inputs or their results. await and callAsync link tasks
 * with plain code and executors.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {

    /**
     * Returns a task that has already succeeded with result, by completing a TaskCompletionSource
     * at once.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(result);
        return tcs.getTask();
    }

    /**
     * The continuation returns a new list of the input tasks in the collection's iteration order,
     * whatever each task's outcome was.
     */
    public static Task<List<Task<?>>> whenAllTasks(
            Collection<? extends Task<?>> tasks) {
        return whenAll(tasks)
                .continueWith(
                        new Continuation<Void, List<Task<?>>>() {
                            @Override
                            public List<Task<?>> then(Task<Void> task)
                                    throws Exception {
                                List<Task<?>> result = new ArrayList<>(tasks.size());
                                result.addAll(tasks);
                                return result;
                            }
                        });
    }

    /**
     * Same as {@link #forResult}.
     */
    public static <TResult> Task<TResult> fromResult(TResult result) {
        return forResult(result);
    }

    public static <TResult> Task<TResult> fromException(Exception exception) {
        return TaskUtils.fromException(exception);
    }

    /**
     * Runs the callable on the shared background threads.
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return TaskUtils.callInBackground(callable);
    }

    /**
     * Same as {@link #whenAllTasks}.
     */
    public static Task<List<Task<?>>> allOf(Collection<? extends Task<?>> tasks) {
        return whenAllTasks(tasks);
    }

    /**
     * Does not wait: it checks isSuccessful at once, so a task that has not finished also throws
     * ExecutionException, wrapping whatever getException returns. Call it only on completed tasks.
     */
    public static <TResult> TResult await(Task<TResult> task)
            throws ExecutionException {
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /**
     * Threads without a Looper get null from myLooper, which never equals the main looper, so they
     * pass.
     */
    public static void assertNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Each result is cast to TResult without a check, so a task of another type only fails later,
     * with ClassCastException where the caller uses the element. Results follow the collection's
     * iteration order.
     */
    public static <TResult> Task<List<TResult>> whenAllResults(
            Collection<? extends Task<?>> tasks) {
        return Tasks.whenAll(tasks)
                .continueWith(
                        new Continuation<Void, List<TResult>>() {
                            @Override
                            public List<TResult> then(Task<Void> task)
                                    throws Exception {
                                List<TResult> result = new ArrayList<>();

                                for (Task<?> task1 : tasks) {
                                    result.add((TResult) task1.getResult());
                                }

                                return result;
                            }
                        });
    }

    /**
     * An empty collection gives a task that has already succeeded with null. A null element throws
     * before any listener is attached, so no task gets a half-registered listener. The listener is
     * built with tasks.size(), and the immediate executor runs its callbacks on the thread that
     * completes each task.
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        if (tasks.isEmpty()) {
            return forResult(null);
        }
        for (Task<?> task : tasks) {
            if (task == null) {
                throw new NullPointerException("task can not is null");
            }
        }
        CompletableTask<Void> result = new CompletableTask<>();
        WhenAllListener<Object> listener = new WhenAllListener<>(
                tasks.size(), result);
        for (Task<?> task : tasks) {
            task.addOnSuccessListener(ExecutorUtils.immediate(), listener);
            task.addOnFailureListener(ExecutorUtils.immediate(), listener);
            task.addOnCanceledListener(ExecutorUtils.immediate(), listener);
        }
        return result;
    }

    /**
     * The latch count of 1 is released by the first success, failure or cancel, so a thread
     * blocked in latch.await() wakes once the task settles, whatever its outcome.
     */
    public static final class CountDownListener<TResult> implements CancelListener,
            FailureListener,
            OnSuccessListener<TResult>
    {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onSuccess(TResult o) {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onCanceled() {
            latch.countDown();
        }
    }

    /**
     * An exception from the callable fails the task, and so does an exception from
     * executor.execute itself, such as a rejected submission; in neither case is it thrown to the
     * caller.
     */
    public final <TResult> Task<TResult> callAsync(
            Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
