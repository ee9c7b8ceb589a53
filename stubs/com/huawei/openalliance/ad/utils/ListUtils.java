// Stand-in for the ad service's list helpers for config values.
package com.huawei.openalliance.ad.utils;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Splits a comma-separated value into its trimmed, non-empty parts; null or empty gives an
     * empty list.
     */
    public static List<String> parseStringList(String value) {
        List<String> list = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) {
            return list;
        }
        for (String part : value.split(",")) {
            String item = part.trim();
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A count: the non-negative integer the value holds, else 0.
     */
    public static int parseCount(String value) {
        Integer count = StrUtils.toInteger(value);
        return count == null || count < 0 ? 0 : count;
    }
}
