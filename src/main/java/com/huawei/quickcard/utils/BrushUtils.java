package com.huawei.quickcard.utils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Paints used to draw borders.
 */
public final class BrushUtils {
    private BrushUtils() {
    }

    /**
     * Makes the paint erase what it covers: filled, anti-aliased, clearing the pixels.
     */
    public static void initEraserBrush(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
