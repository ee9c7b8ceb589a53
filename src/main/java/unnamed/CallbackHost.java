package unnamed;

/**
 * Holder of the callback through which subscribed events reach a caller as JSON text.
 */
public interface CallbackHost {
    /**
     * Told of each event as JSON text.
     */
    interface Callback {
        void onSuccess(String json);

        void onError(String json);
    }
}
