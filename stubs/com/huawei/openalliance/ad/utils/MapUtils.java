// Stand-in for the ad service's map helpers.
package com.huawei.openalliance.ad.utils;

import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
