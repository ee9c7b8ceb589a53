package unnamed;

/**
 * Takes the answer of a call back to the process that made it.
 */
public interface ResponseCallback {
    void onResponse(InvokeHandler.RemoteResponse response);
}
