package unnamed;

/**
 * Told the result of a page started for a result.
 */
public interface FragmentLocator {
    /**
     * @param resultCode the result code the page finished with
     * @param result the page's result protocol, or null when it gave none
     */
    void onResult(int resultCode, Object result);
}
