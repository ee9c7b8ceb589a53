package unnamed;

/**
 * Helpers for exceptions, shared by the exception utility facades.
 */
public class ExceptionsKtBase {
    protected ExceptionsKtBase() {
    }

    /**
     * Adds exception to the exceptions suppressed by throwable, unless it is throwable itself.
     */
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }
}
