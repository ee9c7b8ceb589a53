package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Provides general-purpose bezier interpolators that can be used in animations.
 *
 */
public class BezierInterpolators {
    /**
     * Each group gives the two control points (x1, y1) and (x2, y2), which are passed to
     * CubicBezierFactory in that order.
     */
    private static final float EASE_IN_X1 = 0.4F;
    private static final float EASE_IN_Y1 = 0;
    private static final float EASE_IN_X2 = 1;
    private static final float EASE_IN_Y2 = 1;
    private static final float EASE_IN_OUT_X1 = 0.4F;
    private static final float EASE_IN_OUT_Y1 = 0;
    private static final float EASE_IN_OUT_X2 = 0.2F;
    private static final float EASE_IN_OUT_Y2 = 1;
    private static final float EASE_OUT_X1 = 0.2F;
    private static final float EASE_OUT_Y1 = 0;
    private static final float EASE_OUT_X2 = 0.2F;
    private static final float EASE_OUT_Y2 = 1;
    /**
     * The slow start and slow end points mirror each other (0.33 + 0.67 = 1, with y 0 and 1), so
     * easeInOutSmooth has the same shape at both ends.
     */
    private static final float SLOW_START_X1 = 0.33F;
    private static final float SLOW_START_Y1 = 0;
    private static final float SLOW_END_X2 = 0.67F;
    private static final float SLOW_END_Y2 = 1;
    /**
     * BOUNCE_Y1 is 3, far outside the 0..1 range of the other y values. This control point is what
     * pulls the overshoot() curve past its end value before it settles.
     */
    private static final float BOUNCE_X1 = 0.33F;
    private static final float BOUNCE_Y1 = 3;
    private static final float BOUNCE_X2 = 0.5F;
    private static final float BOUNCE_Y2 = 1;

    private BezierInterpolators() {
    }

    /**
     * Gets an interpolator for ease in animations.
     *
     * @return The interpolator.
     */
    public static Interpolator easeIn() {
        return new PathInterpolator(
                EASE_IN_X1, EASE_IN_Y1, EASE_IN_X2, EASE_IN_Y2);
    }

    /**
     * Gets an interpolator for ease in and out animations.
     *
     * @return The interpolator.
     */

    public static Interpolator easeInOut() {
        return new PathInterpolator(
                EASE_IN_OUT_X1, EASE_IN_OUT_Y1, EASE_IN_OUT_X2, EASE_IN_OUT_Y2);

    }


    /**
     * Gets an interpolator for ease out animations.
     *
     * @return The interpolator.
     */
    public static Interpolator easeOut() {
        return new PathInterpolator(
                EASE_OUT_X1, EASE_OUT_Y1, EASE_OUT_X2, EASE_OUT_Y2);
    }

    /***
     * Gets an interpolator for overshoot animations.
     *
     * @return The interpolator.
     */
    public static Interpolator overshoot() {
        return new PathInterpolator(BOUNCE_X1, BOUNCE_Y1, BOUNCE_X2, BOUNCE_Y2);
    }

    /***
     * Gets an interpolator for slow start and end animations.
     *
     * @return The interpolator.
     */
    public static Interpolator easeInOutSmooth() {
        return new PathInterpolator(SLOW_START_X1, SLOW_START_Y1, SLOW_END_X2, SLOW_END_Y2);
    }
}
