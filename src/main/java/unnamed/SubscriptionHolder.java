/*
 * Subscribes a callback to an EventSource, sending each result through JsonHelper to onSuccess and
 * each error's message to onError, and keeps the handle so release() can dispose it.
 */
package unnamed;

public class SubscriptionHolder implements Releasable {

    private final EventSource source;
    private DisposableService subscription;

    public SubscriptionHolder(EventSource source) {
        this.source = source;
    }

    public DisposableService subscribe(final CallbackHost.Callback callback) {
        // A second call overwrites the stored handle, so release() disposes only the latest
        // subscription.
        subscription = source
                .subscribe(new ResultListener<Object>() {
                    @Override
                    public void onResult(Object data) {
                        callback.onSuccess(JsonHelper.getInstance().toString(data));
                    }
                }, new ResultListener<Exception>() {
                    @Override
                    public void onResult(Exception e) {
                        callback.onError(JsonHelper.getInstance().toString(e.getMessage()));
                    }
                });
        return subscription;
    }

    @Override
    public void release() {
        // Calling release() before subscribe() does nothing.
        if (subscription != null) {
            subscription.disposeRemote();
        }
    }
}
