package unnamed;

import java.util.Calendar;

/**
 * Compares moments by the calendar day of the device's time zone.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * @param firstMillis a moment, in milliseconds since the epoch
     * @param secondMillis another moment
     * @return whether both fall on the same calendar day here
     */
    public static boolean isSameDay(long firstMillis, long secondMillis) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMillis);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMillis);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
