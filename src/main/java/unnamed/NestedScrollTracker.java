package unnamed;

import androidx.annotation.NonNull;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helper class for ViewGroups that want to support nested scrolling.
 * Keeps the accepted nested scroll axes for touch and non-touch input.
 */
public class NestedScrollTracker {
    /**
     * Kept separately so that stopping one input type's scroll does not clear the axes of the
     * other.
     */
    private int scrollAxesTouch;
    private int scrollAxesNonTouch;

    /**
     * Construct a new tracker for the given ViewGroup.
     */
    public NestedScrollTracker(@NonNull ViewGroup parent) {

    }

    /**
     * Returns the axes accepted for touch and non-touch input combined.
     *
     * @return The axes listened.
     */
    public int getScrollAxes() {
        // Bitwise union, so an axis counts while either input type has it.
        return scrollAxesTouch | scrollAxesNonTouch;
    }

    /**
     * Stores the accepted axes for touch input.
     *
     * @param child         The child view of this {@link ViewGroup} that wants the accept the nested
     *                      scrolling.
     * @param target        The descendant ViewGroup that initiated the nested scroll.
     * @param nestedScrollAxes The accepted axes flags.
     */
    public void onNestedScrollAccepted(@NonNull View child,
                                       @NonNull View target, int nestedScrollAxes) {
        setScrollAxes(child, target, nestedScrollAxes, 0);
    }

    /**
     * Stores the accepted axes for the given input type.
     *
     * @param child         The child view of this {@link ViewGroup} that wants the accept the nested
     *                      scrolling.
     * @param target        The descendant ViewGroup that initiated the nested scroll.
     * @param nestedScrollAxes The accepted axes flags.
     * @param type The type of input which caused this event, 1 for non-touch input.
     */
    public void setScrollAxes(@NonNull View child,
                              @NonNull View target, int nestedScrollAxes, int type) {
        // Only 1 means non-touch. Every other value, including 0, is treated as touch.
        if (type == 1) {
            scrollAxesNonTouch = nestedScrollAxes;
        } else {
            scrollAxesTouch = nestedScrollAxes;
        }
    }

    /**
     * Clears the accepted axes for touch input.
     *
     * @param target The descendant ViewGroup that initiated the nested scroll.
     */
    public void onStopNestedScroll(@NonNull View target) {
        resetScrollAxes(target, 0);
    }

    /**
     * Clears the accepted axes for the given input type.
     *
     * @param type   The type of input which cause this scroll event, 1 for non-touch input.
     * @param target The descendant ViewGroup that initiated the nested scroll.
     */
    public void resetScrollAxes(@NonNull View target, int type) {
        // Same type mapping as setScrollAxes.
        if (type == 1) {
            scrollAxesNonTouch = 0;
        } else {
            scrollAxesTouch = 0;
        }
    }
}
