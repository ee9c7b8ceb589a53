package unnamed;

/**
 * Return codes carried in the rtnCode field of server responses.
 */
public final class RtnCode {
    /**
     * The request succeeded.
     */
    public static final Integer SUCCESS = 0;

    private RtnCode() {
    }
}
