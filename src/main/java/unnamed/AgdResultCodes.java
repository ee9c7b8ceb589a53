package unnamed;

/**
 * Codes of {@link AgdCallBackResult}.
 */
public final class AgdResultCodes {
    public static final Integer SUCCESS = 0;

    private AgdResultCodes() {
    }
}
