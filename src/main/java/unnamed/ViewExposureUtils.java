package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Measures how much of a view is on screen.
 */
public final class ViewExposureUtils {
    private ViewExposureUtils() {
    }

    /**
     * Fills the rect with the view's visible part (in its own coordinates) and returns the visible
     * share of its area.
     *
     * @param visibleRect receives the visible part; emptied when nothing is visible
     * @param view the view
     * @return 0 to 1; 0 for a view that is not shown or has no size
     */
    public static float getExposureRatio(Rect visibleRect, View view) {
        if (view == null || visibleRect == null) {
            return 0f;
        }
        if (!view.isShown() || !view.getLocalVisibleRect(visibleRect)) {
            visibleRect.setEmpty();
            return 0f;
        }
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0) {
            return 0f;
        }
        long visible = (long) visibleRect.width() * visibleRect.height();
        return Math.min(1f, (float) visible / area);
    }
}
