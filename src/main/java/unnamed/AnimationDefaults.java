package unnamed;

import android.animation.TimeInterpolator;

/**
 * Defaults shared by the transitions.
 */
public final class AnimationDefaults {
    /**
     * Fast out, slow in: the curve that transitions use unless told otherwise.
     */
    public static final TimeInterpolator INTERPOLATOR = BezierInterpolators.easeInOut();

    private AnimationDefaults() {
    }
}
