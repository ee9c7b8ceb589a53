/*
 * Builds a path covering the ring between the view bounds and the border's inset shape, then draws
 * it with the paint that BrushUtils.initEraserBrush prepared in every constructor. updatePath
 * first insets the bounds by half of each edge's border width. It adds that inner shape clockwise,
 * as a plain rectangle or with corner radii shrunk by the same insets, and then the outer bounds
 * counter-clockwise. The opposite directions mean that under a nonzero-winding fill the inner
 * shape becomes a hole. draw only replays the path from the last updatePath call, so updatePath
 * must run first for the current border.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.huawei.quickcard.framework.border.Border;
import com.huawei.quickcard.utils.BrushUtils;

/**
 * Eraser border drawer.
 */
public class EraserBorderDrawer extends BorderDrawerBase {
    private static final float DEFAULT_SCALE = 2.0f;

    public EraserBorderDrawer(boolean isRtlLayout) {
        super(isRtlLayout);
        initBrush();
    }

    public EraserBorderDrawer(boolean isRtlLayout, View view) {
        super(isRtlLayout, view);
        initBrush();
    }

    public EraserBorderDrawer(boolean isRtlLayout, Border border) {
        super(isRtlLayout, border);
        initBrush();
    }

    public EraserBorderDrawer(boolean isRtlLayout, Border border, View view) {
        super(isRtlLayout, border, view);
        initBrush();
    }

    private float computeBorderWidth(BorderWidths widths, @NonNull com.huawei.quickcard.framework.ui.Edge position) {
        // Null widths give 0 on every edge, so the inner shape equals the bounds.
        return widths == null ? 0 : com.huawei.quickcard.framework.border.BorderHelper.getWidth(widths, position);
    }

    @NonNull
    private RectF insetRect(@NonNull RectF rect, float left, float top, float right, float bottom) {
        // Works on a copy because outerRect is still needed afterwards for the radii and the
        // counter-clockwise outer contour.
        RectF rectF = new RectF(rect);
        rectF.left += left;
        rectF.top += top;
        rectF.right -= right;
        rectF.bottom -= bottom;
        return rectF;
    }

    /**
     * The array holds x,y radius pairs for four corners. x values shrink by the left or right
     * inset and y values by the top or bottom inset, floored at 0: a radius of 10 with a left
     * inset of 2 becomes 8, and with an inset of 12 becomes 0. An array of any other length is
     * left unchanged.
     */
    private void clampRadii(@NonNull float[] radii, float left, float top, float right, float bottom) {
        if (radii.length != 8) {
            return;
        }
        radii[0] = Math.max(radii[0] - left, 0);
        radii[1] = Math.max(radii[1] - top, 0);
        radii[2] = Math.max(radii[2] - right, 0);
        radii[3] = Math.max(radii[3] - top, 0);
        radii[4] = Math.max(radii[4] - right, 0);
        radii[5] = Math.max(radii[5] - bottom, 0);
        radii[6] = Math.max(radii[6] - left, 0);
        radii[7] = Math.max(radii[7] - bottom, 0);
    }

    private void initBrush() {
        BrushUtils.initEraserBrush(paint);
    }

    @Override
    public void draw(@NonNull Canvas canvas, Border border) {
        // The border argument only gates drawing here; the shape comes from the path built
        // earlier.
        if (border != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void updatePath(Border border) {
        if (border == null) {
            return;
        }
        BorderWidths widths = border.getBorderWidth();
        // Each side moves in by half its width, so a left border of 4 shifts the left edge in by
        // 2.
        float left = computeBorderWidth(widths, com.huawei.quickcard.framework.ui.Edge.LEFT) / 2;
        float right = computeBorderWidth(widths, com.huawei.quickcard.framework.ui.Edge.RIGHT) / 2;
        float top = computeBorderWidth(widths, com.huawei.quickcard.framework.ui.Edge.TOP) / 2;
        float bottom = computeBorderWidth(widths, com.huawei.quickcard.framework.ui.Edge.BOTTOM) / 2;
        boolean isRectangle = com.huawei.quickcard.framework.border.BorderHelper.isRectangle(border);
        // Clears earlier contours so repeated updates do not pile up shapes.
        path.rewind();

        RectF outerRect = new RectF(getBounds());
        RectF rect = insetRect(outerRect, left, top, right, bottom);
        if (isRectangle) {
            path.addRect(rect, Path.Direction.CW);
        } else {
            // Radii are computed for the outer bounds, then reduced so the corners fit the smaller
            // inset rectangle.
            float[] radii = com.huawei.quickcard.framework.border.BorderHelper.computeRadii(isRtlLayout, border.getBorderRadius(), outerRect);
            clampRadii(radii, left, top, right, bottom);
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        path.addRect(outerRect, Path.Direction.CCW);
    }
}
