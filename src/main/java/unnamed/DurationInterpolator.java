package unnamed;

import android.view.animation.Interpolator;

/**
 * An interpolator whose curve has its own length: animators that use it take that length as their
 * duration.
 */
public abstract class DurationInterpolator implements Interpolator {
    /**
     * @return the length of the curve, in milliseconds
     */
    public abstract float getDuration();
}
