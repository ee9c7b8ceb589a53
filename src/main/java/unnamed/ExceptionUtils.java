package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns throwables into text for the logs.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * The full stack trace, causes included, as printed by {@link Throwable#printStackTrace()}.
     *
     * @param throwable the throwable, may be null
     * @return the trace, "" for null
     */
    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        try (PrintWriter printWriter = new PrintWriter(writer)) {
            throwable.printStackTrace(printWriter);
        }
        return writer.toString();
    }

    /**
     * Same as {@link #getStackTrace(Throwable)}.
     *
     * @param throwable the throwable, may be null
     * @return the trace, "" for null
     */
    public static String getStackString(Throwable throwable) {
        return getStackTrace(throwable);
    }
}
