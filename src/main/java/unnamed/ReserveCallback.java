package unnamed;

/**
 * Told the result code of reserving an ad's app.
 */
public interface ReserveCallback {
    void onResult(int result);
}
