/*
 * Callbacks for a task: subscription handle, success result, failure, or cancellation.
 */
package unnamed;

public interface TaskListener<TResult>
{
    void onCanceled();

    void onFailure(Exception exception);

	void onSubscribe(DisposableService disposable);

	void onSuccess(TResult result);
}
