package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * The task that the task helpers hand out and finish: the first of setResult, setException and
 * cancel wins, later calls return false. Waiting callbacks run in the order they were added,
 * each on its own executor.
 *
 * @param <TResult> result type.
 */
public class CompletableTask<TResult> extends Task<TResult> {
    private static final String TAG = "CompletableTask";

    private final Object lock = new Object();

    private boolean complete;

    private boolean canceled;

    private TResult result;

    private Exception exception;

    /**
     * Callbacks waiting for completion; null once the task has finished.
     */
    private List<Dispatch> waiting = new ArrayList<>();

    private static final class Dispatch {
        final Executor executor;

        final Runnable callback;

        final CompletableTask<?> dependent;

        Dispatch(Executor executor, Runnable callback, CompletableTask<?> dependent) {
            this.executor = executor;
            this.callback = callback;
            this.dependent = dependent;
        }

        void run() {
            try {
                executor.execute(callback);
            } catch (RejectedExecutionException e) {
                Logger.e(TAG, "listener rejected by its executor", e);
                if (dependent != null) {
                    dependent.setException(e);
                }
            }
        }
    }

    public boolean setResult(TResult value) {
        return finish(value, null, false);
    }

    public boolean setException(Exception error) {
        if (error == null) {
            throw new IllegalArgumentException("exception must not be null");
        }
        return finish(null, error, false);
    }

    public boolean cancel() {
        return finish(null, null, true);
    }

    private boolean finish(TResult value, Exception error, boolean cancel) {
        List<Dispatch> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            toRun = waiting;
            waiting = null;
            lock.notifyAll();
        }
        for (Dispatch dispatch : toRun) {
            dispatch.run();
        }
        return true;
    }

    /**
     * Blocks until the task has finished or the time is up.
     *
     * @return whether the task has finished
     */
    boolean waitFor(long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            while (!complete) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                lock.wait(left);
            }
            return true;
        }
    }

    private void whenDone(Executor executor, Runnable callback) {
        whenDone(executor, callback, null);
    }

    private void whenDone(Executor executor, Runnable callback, CompletableTask<?> dependent) {
        Dispatch dispatch = new Dispatch(executor, callback, dependent);
        synchronized (lock) {
            if (!complete) {
                waiting.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(ExecutorUtils.mainThread(), listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        whenDone(executor, () -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(ExecutorUtils.mainThread(), listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, final OnSuccessListener<? super TResult> listener) {
        whenDone(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(ExecutorUtils.mainThread(), listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        whenDone(executor, () -> {
            Exception error = getException();
            if (error != null) {
                listener.onFailure(error);
            }
        });
        return this;
    }

    @Override
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(ExecutorUtils.mainThread(), listener);
    }

    @Override
    public Task<TResult> addOnCanceledListener(Executor executor, final OnCanceledListener listener) {
        whenDone(executor, () -> {
            if (isCanceled()) {
                listener.onCanceled();
            }
        });
        return this;
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(ExecutorUtils.mainThread(), continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor,
            final Continuation<TResult, TContinuationResult> continuation) {
        final CompletableTask<TContinuationResult> next = new CompletableTask<>();
        whenDone(executor, () -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        }, next);
        return next;
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTask(ExecutorUtils.mainThread(), continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor,
            final Continuation<TResult, Task<TContinuationResult>> continuation) {
        final CompletableTask<TContinuationResult> next = new CompletableTask<>();
        whenDone(executor, () -> {
            Task<TContinuationResult> started;
            try {
                started = continuation.then(this);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            if (started == null) {
                next.setResult(null);
                return;
            }
            started.addOnCompleteListener(ExecutorUtils.immediate(), done -> next.copyFrom(done));
        }, next);
        return next;
    }

    /**
     * Finishes this task the way the given finished task finished.
     */
    void copyFrom(Task<TResult> done) {
        if (done.isCanceled()) {
            cancel();
        } else if (done.getException() != null) {
            setException(done.getException());
        } else {
            setResult(done.getResult());
        }
    }
}
