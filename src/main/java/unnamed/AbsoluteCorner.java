package unnamed;

import android.graphics.RectF;

/**
 * A corner of a fixed size in pixels, whatever the bounds.
 */
public final class AbsoluteCorner implements CornerMeasure {
    private final float size;

    public AbsoluteCorner(float size) {
        this.size = size;
    }

    @Override
    public float getSize(RectF bounds) {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbsoluteCorner && ((AbsoluteCorner) o).size == size;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(size);
    }
}
