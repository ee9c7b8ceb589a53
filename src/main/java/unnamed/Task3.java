/*
 * Asynchronous task contract. Adding a success listener, or a success and failure pair, returns a
 * DisposableService; other listeners are added with an executor and can be removed.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface Task3<TResult> {
    DisposableService addOnSuccessListener(ResultListener<TResult> successListener);

    DisposableService continueWith(ResultListener<TResult> successListener, ResultListener<? super Exception> failureListener);

    void removeListener(TaskListener<TResult> listener);

    void addListener(Executor executor, TaskListener<TResult> listener);
}
