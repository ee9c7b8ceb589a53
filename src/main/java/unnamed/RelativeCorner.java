package unnamed;

import android.graphics.RectF;

/**
 * A corner whose size is a fraction of the height of the bounds: 0.5 rounds a pill's ends fully.
 */
public final class RelativeCorner implements CornerMeasure {
    private final float fraction;

    public RelativeCorner(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getSize(RectF bounds) {
        return fraction * bounds.height();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RelativeCorner && ((RelativeCorner) o).fraction == fraction;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(fraction);
    }
}
