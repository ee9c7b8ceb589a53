// Stand-in for the analytics SDK's HiAnalyticsManager: a small working replacement (the instances by tag).
package com.huawei.hianalytics.process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HiAnalyticsManager {
    private static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();

    private HiAnalyticsManager() {
    }

    static void register(HiAnalyticsInstance instance) {
        INSTANCES.put(instance.getTag(), instance);
    }

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        return tag == null ? null : INSTANCES.get(tag);
    }

    public static boolean getInitFlag(String tag) {
        return tag != null && INSTANCES.containsKey(tag);
    }
}
