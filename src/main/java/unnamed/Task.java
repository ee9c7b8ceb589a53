package unnamed;

import java.util.concurrent.Executor;

/**
 * The pending or finished result of an asynchronous operation.
 *
 * <p>A task finishes once: with a result, with an exception or cancelled. Listeners added before
 * or after that moment are each called exactly once. Listeners given without an executor run on
 * the main thread; the others run on their executor, in the order they were added.
 *
 * @param <TResult> result type.
 */
public abstract class Task<TResult> {
    /**
     * Whether the task has finished, in any way.
     */
    public abstract boolean isComplete();

    /**
     * Whether the task has finished with a result (not failed, not cancelled).
     */
    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /**
     * The result of a successful task; null while it runs or when it failed or was cancelled.
     */
    public abstract TResult getResult();

    /**
     * The exception of a failed task; null otherwise.
     */
    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor,
            OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    /**
     * Runs the continuation once this task has finished, however it finished; the returned task
     * holds what the continuation returns, or the exception it throws.
     */
    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor,
            Continuation<TResult, TContinuationResult> continuation);

    /**
     * Like {@link #continueWith(Continuation)}, for a continuation that starts another task: the
     * returned task finishes as that task finishes (a null task gives a null result).
     */
    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor,
            Continuation<TResult, Task<TContinuationResult>> continuation);
}
