package com.huawei.flexiblelayout.services.imageloader;

import android.util.DisplayMetrics;

/**
 * A length given to the image loader, such as a corner radius: a value in pixels, in
 * density-independent pixels, or in percent of the image's shorter side.
 */
public class Length {
    /**
     * The unit of a length.
     */
    public enum Unit {
        PX,
        DP,
        PERCENT
    }

    private final float value;

    private final Unit unit;

    public Length(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    public Unit getUnit() {
        return unit;
    }

    /**
     * The length in pixels for an image whose shorter side is base pixels.
     */
    public float toPx(DisplayMetrics metrics, float base) {
        switch (unit) {
            case DP:
                return value * metrics.density;
            case PERCENT:
                return value * base / 100f;
            default:
                return value;
        }
    }
}
