package unnamed;

/**
 * A source of events that can be subscribed to; each event is either data or an error.
 */
public interface EventSource {
    /**
     * @param onData told of each data event
     * @param onError told of each error
     * @return the subscription, to dispose of when no longer wanted
     */
    DisposableService subscribe(ResultListener<Object> onData, ResultListener<Exception> onError);
}
