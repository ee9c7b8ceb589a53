package unnamed;

import android.graphics.RectF;

/**
 * The size of a shape's corner, worked out against the bounds the shape is drawn in.
 */
public interface CornerMeasure {
    /**
     * @return the corner size in pixels for bounds
     */
    float getSize(RectF bounds);
}
