package com.huawei.quickcard.framework.border;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Clip paths of borders.
 */
public final class BorderClipPath {
    private BorderClipPath() {
    }

    /**
     * The rounded outline of the border in the bounds, the layout direction taken from the
     * context's configuration; null when there is no border, no bounds or no rounded corner.
     */
    public static Path createClipPath(Context context, Border border, Rect bounds) {
        if (border == null || bounds == null || bounds.isEmpty() || BorderHelper.isRectangle(border)) {
            return null;
        }
        boolean isRtl = context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        RectF box = new RectF(bounds);
        Path path = new Path();
        path.addRoundRect(box, BorderHelper.computeRadii(isRtl, border.getBorderRadius(), box), Path.Direction.CW);
        return path;
    }
}
