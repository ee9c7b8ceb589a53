package unnamed;

import java.util.concurrent.Executor;

/**
 * An asynchronous outcome that one listener at a time follows: success, failure or cancellation.
 *
 * @param <TResult> the result's type
 */
public interface TaskStream<TResult> {
    /**
     * @param successConsumer takes the result
     * @param failureConsumer takes the failure
     * @return disposes of the subscription and cancels the outcome
     */
    DisposableService addOnSuccessOrFailure(ValueConsumer<TResult> successConsumer,
        ValueConsumer<? super Exception> failureConsumer);

    /**
     * @param successConsumer takes the result
     * @return disposes of the subscription and cancels the outcome
     */
    DisposableService addOnSuccess(ValueConsumer<TResult> successConsumer);

    /**
     * Follows the outcome on the calling thread.
     *
     * @param listener the listener
     */
    void addListener(TaskListener<TResult> listener);

    /**
     * @param listenerExecutor where the listener is told
     * @param listener the listener
     */
    void addListenerOn(Executor listenerExecutor, TaskListener<TResult> listener);
}
