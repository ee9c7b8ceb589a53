package unnamed;

/**
 * Carries a return type that completes later (such as a Task) across processes: on the serving
 * side it sends the answer when the returned value completes, on the calling side it makes the
 * value that completes when the answer arrives.
 */
public interface MethodCaller extends ResultAdapter {
    /**
     * Serving side: answers through the callback once the returned value completes.
     *
     * @param result the value the called method returned
     * @param callback takes the answer back to the caller
     * @return the pending call, or null when nothing is left to track
     */
    PendingCall<? extends CallResult> attachListener(Object result, ResponseCallback callback);

    /**
     * Calling side: the value that completes with the remote answer.
     */
    Task callRemote(RemoteTransport handler, ServiceRequestTask<InvokeHandler.RemoteResponse> task, ReturnTypeToken retType);

    @Override
    default Object adapt(RemoteTransport transport, ServiceRequestTask<InvokeHandler.RemoteResponse> task, ReturnTypeToken retType) {
        return callRemote(transport, task, retType);
    }
}
