package unnamed;

/**
 * A call of a service of another app's module service, sent through an {@link ApiClient}.
 */
public interface ServiceCall {
    /**
     * Hears the end of a call: status 0 with the answer, or an error status with null.
     */
    interface ResultCallback {
        void onResult(int status, BaseMarker response);
    }

    /**
     * Sends the call; the callback hears its end.
     */
    void invoke(ApiClient client, ResultCallback resultCallback);

    /**
     * Same as {@link #invoke}.
     */
    void execute(ApiClient client, ResultCallback resultCallback);
}
