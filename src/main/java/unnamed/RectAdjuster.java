/*
 * Single-method callback that receives a RectF whose bounds it may adjust; it returns nothing.
 */
package unnamed;

import android.graphics.RectF;

public interface RectAdjuster {
    void adjustBounds(RectF rectF);
}
