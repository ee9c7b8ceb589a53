package unnamed;

/**
 * Codes of the app reservation (order) service.
 */
public final class OrderConstants {
    /**
     * Return code of a successful query.
     */
    public static final Integer SUCCESS_CODE = 0;

    private OrderConstants() {
    }
}
