package unnamed;

/**
 * Told the outcome of an app store call.
 */
public interface AgdResultCallback {
    void onResult(AgdCallBackResult result);
}
