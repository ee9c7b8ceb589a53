package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Checks of elapsed time against intervals in hours.
 */
public final class TimeIntervalUtils {
    private TimeIntervalUtils() {
    }

    /**
     * @param lastTime the last time, in ms since the epoch (0 for never)
     * @param hours the interval in hours
     * @return whether at least the interval has passed since lastTime; a lastTime in the future
     *     (the clock was set back) counts as passed
     */
    public static boolean isIntervalPassed(long lastTime, int hours) {
        long now = System.currentTimeMillis();
        if (lastTime > now) {
            return true;
        }
        return now - lastTime >= TimeUnit.HOURS.toMillis(hours);
    }
}
