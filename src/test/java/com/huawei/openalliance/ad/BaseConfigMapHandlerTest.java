package com.huawei.openalliance.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.huawei.openalliance.ad.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings read from the server's config map fall back to their defaults when a value is absent,
 * unreadable or out of range.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseConfigMapHandlerTest {
    private static BaseConfigMapHandler handler(String key, String value) {
        BaseConfigMapHandler handler = new BaseConfigMapHandler(RuntimeEnvironment.getApplication()) {
        };
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        handler.setConfigMap(map);
        return handler;
    }

    @Test
    public void clickIntervalNeedsAnIncreasingPair() {
        assertArrayEquals(new int[] {3, 10}, handler("clickValidIntvl", "3-10").getClickValidIntvl());
        assertArrayEquals(Constants.CLICK_DEF_INTVL, handler("clickValidIntvl", "10-3").getClickValidIntvl());
        assertArrayEquals(Constants.CLICK_DEF_INTVL, handler("clickValidIntvl", "5-x").getClickValidIntvl());
    }

    @Test
    public void cacheRefreshIntervalIsSentInSeconds() {
        assertEquals(30000, handler("cacheRefreshIntvl", "30").getCacheRefreshInterval());
        assertEquals(600000, handler("cacheRefreshIntvl", "0").getCacheRefreshInterval());
        assertEquals(600000, handler("other", "1").getCacheRefreshInterval());
    }
}
