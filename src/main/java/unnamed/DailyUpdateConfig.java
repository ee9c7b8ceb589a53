package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How often the daily update job runs: its period and the window of flex in which it may run,
 * and, for users who seldom look at the pictures, the shorter-lived pause between two picture
 * requests, all in milliseconds. The server sends it as a JSON object
 * {"interval": ms, "flex": ms, "lowFreqInterval": ms}; a missing, unreadable or too small value
 * falls back to one day, one hour and three days.
 */
public class DailyUpdateConfig {
    public static final long DEFAULT_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    public static final long DEFAULT_FLEX_MS = 60 * 60 * 1000L;

    public static final long DEFAULT_LOW_FREQ_INTERVAL_MS = 3 * DEFAULT_INTERVAL_MS;

    /**
     * The shortest period the job scheduler accepts (15 minutes).
     */
    public static final long MIN_INTERVAL_MS = 15 * 60 * 1000L;

    /**
     * The shortest flex the job scheduler accepts (5 minutes).
     */
    public static final long MIN_FLEX_MS = 5 * 60 * 1000L;

    private static final String TAG = "DailyUpdateConfig";

    private static final String KEY_INTERVAL = "interval";

    private static final String KEY_FLEX = "flex";

    private static final String KEY_LOW_FREQ_INTERVAL = "lowFreqInterval";

    private final long interval;

    private final long flex;

    private final long lowFreqInterval;

    public DailyUpdateConfig(long interval, long flex) {
        this(interval, flex, DEFAULT_LOW_FREQ_INTERVAL_MS);
    }

    public DailyUpdateConfig(long interval, long flex, long lowFreqInterval) {
        this.interval = interval < MIN_INTERVAL_MS ? DEFAULT_INTERVAL_MS : interval;
        long checkedFlex = flex < MIN_FLEX_MS ? DEFAULT_FLEX_MS : flex;
        // The flex window never spans more than the period.
        this.flex = Math.min(checkedFlex, this.interval);
        this.lowFreqInterval = lowFreqInterval < MIN_INTERVAL_MS ? DEFAULT_LOW_FREQ_INTERVAL_MS : lowFreqInterval;
    }

    /**
     * @param content the JSON text; null or empty gives the defaults
     * @return the config
     */
    public static DailyUpdateConfig parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return new DailyUpdateConfig(DEFAULT_INTERVAL_MS, DEFAULT_FLEX_MS);
        }
        try {
            JSONObject json = new JSONObject(content);
            return new DailyUpdateConfig(json.optLong(KEY_INTERVAL, DEFAULT_INTERVAL_MS),
                    json.optLong(KEY_FLEX, DEFAULT_FLEX_MS),
                    json.optLong(KEY_LOW_FREQ_INTERVAL, DEFAULT_LOW_FREQ_INTERVAL_MS));
        } catch (JSONException e) {
            Logger.w(TAG, "parse failed, defaults used");
            return new DailyUpdateConfig(DEFAULT_INTERVAL_MS, DEFAULT_FLEX_MS);
        }
    }

    /**
     * @return the JSON text that parse reads back
     */
    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_INTERVAL, interval);
            json.put(KEY_FLEX, flex);
            json.put(KEY_LOW_FREQ_INTERVAL, lowFreqInterval);
        } catch (JSONException e) {
            Logger.w(TAG, "serialize failed");
        }
        return json.toString();
    }

    public long getInterval() {
        return interval;
    }

    public long getFlex() {
        return flex;
    }

    /**
     * @return how long after a successful picture request a seldom-active user gets no new one
     */
    public long getLowFreqInterval() {
        return lowFreqInterval;
    }

    @Override
    public String toString() {
        return "DailyUpdateConfig{interval=" + interval + ", flex=" + flex + ", lowFreqInterval=" + lowFreqInterval
                + "}";
    }
}
