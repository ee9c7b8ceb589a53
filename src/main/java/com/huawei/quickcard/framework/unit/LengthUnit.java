package com.huawei.quickcard.framework.unit;

/**
 * The unit of a length in a card's style: density-independent pixels, pixels, or a percentage
 * of the length it is relative to.
 */
public enum LengthUnit {
    DP(1),
    PX(2),
    PERCENT(3);

    private final int code;

    LengthUnit(int code) {
        this.code = code;
    }

    /**
     * The unit's code.
     */
    public int a() {
        return code;
    }
}
