package unnamed;

/**
 * Told, on the main thread, whether an address passed the whitelist check.
 */
public interface WhiteListCallback {
    /**
     * The address is on a whitelisted domain.
     */
    void onSuccess();

    /**
     * The address is not, or the whitelist could not be had.
     */
    void onFail();
}
