package unnamed;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;

/**
 * This class is used to calculate the visible percent of a view on screen.
 */
public class ViewVisibilityCalculator {

    /**
     * Obtain the height of the view.
     *
     * @param view The view {@link View}.
     * @return The height of the view, 0 if it is null or not visible.
     */
    private static int visibleHeight(View view) {
        return view != null
                && view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
    }

    /**
     * Determine whether the rectangle is empty.
     *
     * @param clipRect The visible rectangle.
     * @return True, the rectangle is empty. False, the rectangle is not empty.
     */
    private static boolean isRectEmpty(Rect clipRect) {
        if (clipRect.width() == 0 || clipRect.height() == 0) {
            return true;
        }
        // A rect lying wholly at or before the screen's top or left edge counts as empty.
        if ((clipRect.bottom <= 0 && clipRect.top <= 0) || (clipRect.left <= 0 && clipRect.right <= 0)) {
            return true;
        }
        return false;
    }

    /**
     * Obtain the width of the view.
     *
     * @param view The view {@link View}.
     * @return The width of the view, 0 if it is null or not visible.
     */
    private static int visibleWidth(View view) {
        return view != null
                && view.getVisibility() == View.VISIBLE ? view.getWidth() : 0;
    }

    /**
     * Calculate the visible percent of the view.
     *
     * @param view The view {@link View}.
     * @return The visible percent of the view,range[0,100].
     */
    public int getVisiblePercent(@NonNull View view) {
        int visibleArea = visibleHeight(view) * visibleWidth(view);
        // Hidden or zero-size views return 0 before any rect work.
        if (visibleArea <= 0) {
            return 0;
        }

        Rect rect = new Rect();
        // False when no part of the view is visible on screen.
        if (!isGloballyVisible(view, rect)) {
            return 0;
        }

        if (isRectEmpty(rect)) {
            return 0;
        }

        // Integer division truncates. A 200x100 view with a 200x50 visible rect gives 10000 * 100
        // / 20000 = 50.
        long vAreaClip = rect.height() * rect.width();
        return (int) (vAreaClip * 100 / visibleArea);
    }

    /**
     * Fill the rect with the globally visible area of the view.
     *
     * @param view The view {@link View}.
     * @param rect The rectangle to fill.
     * @return Whether any part of the view is visible.
     */
    public boolean isGloballyVisible(@NonNull View view, @NonNull Rect rect) {
        return view.getGlobalVisibleRect(rect);
    }

}
