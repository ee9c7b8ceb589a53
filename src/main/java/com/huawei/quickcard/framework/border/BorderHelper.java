package com.huawei.quickcard.framework.border;

import android.content.res.Resources;
import android.graphics.RectF;

import com.huawei.quickcard.framework.ui.Edge;

import unnamed.BorderWidths;
import unnamed.SizeValue;

/**
 * Geometry of borders: edge widths, and the corner radii of a border in a box.
 */
public final class BorderHelper {
    private BorderHelper() {
    }

    public static float getWidth(BorderWidths widths, Edge edge) {
        switch (edge) {
            case LEFT:
                return widths.getLeft();
            case TOP:
                return widths.getTop();
            case RIGHT:
                return widths.getRight();
            case BOTTOM:
                return widths.getBottom();
            default:
                return 0;
        }
    }

    /**
     * Whether the border has no rounded corner (no border counts as a rectangle).
     */
    public static boolean isRectangle(Border border) {
        BorderRadius radius = border != null ? border.getBorderRadius() : null;
        return radius == null || (isZero(radius.getTopStart()) && isZero(radius.getTopEnd())
                && isZero(radius.getBottomEnd()) && isZero(radius.getBottomStart()));
    }

    /**
     * The x/y radius pairs of the corners for the box, in the order of
     * {@link android.graphics.Path#addRoundRect(RectF, float[], android.graphics.Path.Direction)}:
     * top-left, top-right, bottom-right, bottom-left. Radii of adjacent corners that do not fit
     * the box are scaled down together, as CSS does.
     */
    public static float[] computeRadii(boolean isRtlLayout, BorderRadius radius, RectF box) {
        float[] radii = new float[8];
        if (radius == null || box == null) {
            return radii;
        }
        SizeValue topLeft = isRtlLayout ? radius.getTopEnd() : radius.getTopStart();
        SizeValue topRight = isRtlLayout ? radius.getTopStart() : radius.getTopEnd();
        SizeValue bottomRight = isRtlLayout ? radius.getBottomStart() : radius.getBottomEnd();
        SizeValue bottomLeft = isRtlLayout ? radius.getBottomEnd() : radius.getBottomStart();
        SizeValue[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        float width = box.width();
        float height = box.height();
        for (int i = 0; i < corners.length; i++) {
            radii[i * 2] = toPixels(corners[i], width);
            radii[i * 2 + 1] = toPixels(corners[i], height);
        }
        float scale = 1f;
        scale = Math.min(scale, fit(width, radii[0] + radii[2]));
        scale = Math.min(scale, fit(width, radii[4] + radii[6]));
        scale = Math.min(scale, fit(height, radii[1] + radii[7]));
        scale = Math.min(scale, fit(height, radii[3] + radii[5]));
        if (scale < 1f) {
            for (int i = 0; i < radii.length; i++) {
                radii[i] *= scale;
            }
        }
        return radii;
    }

    private static float fit(float length, float sum) {
        return sum > length && sum > 0 ? Math.max(length, 0) / sum : 1f;
    }

    private static float toPixels(SizeValue value, float base) {
        if (value == null) {
            return 0;
        }
        switch (value.unit) {
            case PERCENT:
                return Math.max(0, value.value * base / 100f);
            case PX:
                return Math.max(0, value.value);
            case DP:
            default:
                return Math.max(0, value.value * Resources.getSystem().getDisplayMetrics().density);
        }
    }

    private static boolean isZero(SizeValue value) {
        return value == null || value.value <= 0;
    }
}
