/*
 * Measures elapsed milliseconds since a nanosecond timestamp taken from the monotonic clock that
 * keeps counting through deep sleep.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class ElapsedTimeUtil {
    /**
     * Multiplying by this turns 2,500,000 ns into 2.5 ms.
     */
    private static final double NANOS_TO_MILLIS = (1.0d / Math.pow(10.0d, 6.0d));

    private ElapsedTimeUtil() {
    }

    public static double elapsedMillis(long j) {
        return ((double) (nowNanos() - j)) * NANOS_TO_MILLIS;
    }

    @TargetApi(17)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
