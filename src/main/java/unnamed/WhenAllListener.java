/*
 * Combines the outcomes of a known number of tasks into one Void task. Each callback increments a
 * shared count under lock. Once the count reaches total, the task finishes with a failure if one
 * was reported, otherwise with cancellation if one occurred, otherwise with a null result. The
 * count, the canceled flag and the stored failure all share that single lock.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

final class WhenAllListener<TResult> implements CanceledListener, FailureListener, SuccessListener<TResult> {
    private final CompletableTask<Void> task;

    private final int total;

    private final Object lock = new Object();

    private int count;

    private boolean canceled;

    private Exception failure;

    WhenAllListener(int total, CompletableTask<Void> task) {
        this.total = total;
        this.task = task;
    }

    // Completes the task once every listened-to task has reported back.
    private final void checkCompletion() {
        if (this.count >= this.total) {
            if (this.failure != null) {
                this.task.setException(new ExecutionException("a task failed", this.failure));
            } else if (this.canceled) {
                this.task.cancel();
            } else {
                this.task.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.count++;
            this.canceled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.count++;
            // A later failure overwrites an earlier one, so only the last exception reported is
            // wrapped.
            this.failure = exc;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(TResult tResult) {
        synchronized (this.lock) {
            this.count++;
            checkCompletion();
        }
    }
}
