package com.huawei.quickcard.utils;

import com.huawei.quickcard.framework.value.QuickCardValue;

/**
 * Checks on attribute values.
 */
public final class QuickCardValueUtil {
    private QuickCardValueUtil() {
    }

    /**
     * Whether there is no value: null or EMPTY.
     */
    public static boolean isInvalidValue(QuickCardValue value) {
        return value == null || value == QuickCardValue.EMPTY;
    }
}
