package unnamed;

import java.util.Locale;

/**
 * Formats a play position for display.
 */
public final class TimeFormatter {
    private static final int MILLIS_PER_SECOND = 1000;

    private static final int SECONDS_PER_MINUTE = 60;

    private static final int SECONDS_PER_HOUR = 3600;

    private TimeFormatter() {
    }

    /**
     * @param millis a position in milliseconds; a negative one counts as 0
     * @return "mm:ss", or "h:mm:ss" from one hour on; e.g. 65000 gives "01:05"
     */
    public static String format(long millis) {
        long totalSeconds = Math.max(0L, millis) / MILLIS_PER_SECOND;
        long hours = totalSeconds / SECONDS_PER_HOUR;
        long minutes = (totalSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        long seconds = totalSeconds % SECONDS_PER_MINUTE;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }
}
