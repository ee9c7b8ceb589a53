/*
 * Abstract interpolator whose subclasses supply both a standalone current value and an
 * input-to-output interpolation.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class AnimationCurve implements Interpolator {

    public abstract float getValue();

    @Override
    public abstract float getInterpolation(float input);
}
