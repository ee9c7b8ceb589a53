/*
 * Maps animation progress through a table of evenly spaced samples and interpolates linearly
 * between neighbours; values needs at least two entries.
 */
package unnamed;

import android.view.animation.Interpolator;

abstract class InterpolatorBase implements Interpolator {
    private final float[] values;
    private final float step;

    protected InterpolatorBase(float[] values) {
        this.values = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) return 1.0f;
        if (input <= 0.0f) return 0.0f;
        // With 5 values (step 0.25), input 0.6 gives position 2 and weight 0.4, so the result is
        // values[2] + 0.4 * (values[3] - values[2]).
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;

        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
