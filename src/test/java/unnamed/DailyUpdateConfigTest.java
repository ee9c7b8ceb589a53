package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily update schedule the server sends: read back as written, with too short or unreadable
 * values replaced by the day-long default.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyUpdateConfigTest {
    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void scheduleFromTheServerIsKeptAndClamped() {
        DailyUpdateConfig config = DailyUpdateConfig.parse("{\"interval\": " + 12 * HOUR + ", \"flex\": " + 2 * HOUR
                + ", \"lowFreqInterval\": " + 48 * HOUR + "}");
        assertEquals(12 * HOUR, config.getInterval());
        assertEquals(2 * HOUR, config.getFlex());
        assertEquals(48 * HOUR, config.getLowFreqInterval());
        DailyUpdateConfig stored = DailyUpdateConfig.parse(config.serialize());
        assertEquals(config.getInterval(), stored.getInterval());
        assertEquals(config.getFlex(), stored.getFlex());
        assertEquals(config.getLowFreqInterval(), stored.getLowFreqInterval());

        DailyUpdateConfig tooShort = DailyUpdateConfig.parse("{\"interval\": 1000, \"flex\": 99999999999}");
        assertEquals(DailyUpdateConfig.DEFAULT_INTERVAL_MS, tooShort.getInterval());
        assertEquals(DailyUpdateConfig.DEFAULT_INTERVAL_MS, tooShort.getFlex());

        DailyUpdateConfig broken = DailyUpdateConfig.parse("not json");
        assertEquals(24 * HOUR, broken.getInterval());
        assertEquals(HOUR, broken.getFlex());
        assertEquals(72 * HOUR, broken.getLowFreqInterval());
    }
}
