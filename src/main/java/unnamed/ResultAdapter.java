package unnamed;

/**
 * Makes the value a remote call returns when its return type is not read straight from the
 * answer (a Task, for example, that completes when the answer comes).
 */
public interface ResultAdapter {
    /**
     * @param transport the connection the call went through
     * @param task the pending answer of the call
     * @param retType the return type of the called method
     * @return the value the caller gets
     */
    Object adapt(RemoteTransport transport, ServiceRequestTask<InvokeHandler.RemoteResponse> task, ReturnTypeToken retType);
}
