package unnamed;

import java.util.concurrent.Executor;

/**
 * Listener registration for the asynchronous result of type TResult.
 */
public interface Task3<TResult> {
    ListenerHandle addOnSuccessListener(ne0<TResult> successListener);

    ListenerHandle continueWith(ne0<TResult> successListener, ne0<? super Exception> failureListener);

    void removeListener(TaskListener<TResult> listener);

    void addListener(Executor executor, TaskListener<TResult> listener);
}
