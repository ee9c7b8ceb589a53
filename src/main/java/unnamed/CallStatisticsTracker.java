/*
 * Persists the start of a call-statistics interval in a key-value store named callStatistic and
 * reports whether a threshold has passed since then. The constructor seeds the start time once,
 * resetStartTime restarts the interval, and isIntervalElapsed reads the stored value through
 * getStartTime.
 */
package unnamed;

import android.content.Context;

import com.huawei.wisesecurity.kfs.exception.KfsException;

/**
 * Stores the start time of the call statistic interval and checks whether the interval has elapsed.
 */

public class CallStatisticsTracker {
    private static final String TAG = "TimeStorage";
    private static final String KEY_START_TIME = "callStatisticStartTime";

    private final KeyValueStore storage;

    /**
     * Default of 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
     */
    private long thresholdMillis = 30 * 60 * 1000;

    CallStatisticsTracker(Context context) {
        storage = new KeyValueStore(context, "callStatistic");
        // Zero marks a missing value, so a start time stored earlier survives building a new
        // tracker.
        if (storage.getLong(KEY_START_TIME, 0L) == 0) {
            storage.putLong(KEY_START_TIME, System.currentTimeMillis());
        }
    }

    void resetStartTime() {
        storage.putLong(KEY_START_TIME, System.currentTimeMillis());
    }

    long getStartTime() throws KfsException {
        long startTime = storage.getLong(KEY_START_TIME, 0L);
        // A stored zero is treated as a failed read and raised as KfsException.
        if (startTime == 0) {
            throw new KfsException(100001, "callStatisticStartTime get failed");
        }
        return startTime;
    }

    boolean isIntervalElapsed() throws KfsException {
        // E.g. start 1,000,000 and now 2,800,000 differ by 1,800,000, which equals the default
        // threshold and so counts as elapsed.
        return System.currentTimeMillis() - getStartTime() >= thresholdMillis;
    }

    void setThresholdMillis(long millis) {
        this.thresholdMillis = millis;
    }
}
