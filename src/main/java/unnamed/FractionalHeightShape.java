/*
 * Corner size proportional to the rectangle's height, with equality based only on the fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public final class FractionalHeightShape implements CornerMeasure {
    private final float fraction;

    /**
     * The 0 to 1 range is only an annotation hint; the constructor stores any value as given.
     */
    public FractionalHeightShape(@FloatRange(from = 0.0,to = 1.0) float f) {
        this.fraction = f;
    }

    @Override
    public float getSize(@NonNull RectF rectF) {
        // For a fraction of 0.25 and a rect 80 tall, the size is 20; the width plays no part.
        return fraction * rectF.height();
    }

    @FloatRange(from = 0.0,to = 1.0)
    public float getFraction() {
        return this.fraction;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FractionalHeightShape)) {
            return false;
        }
        FractionalHeightShape other = (FractionalHeightShape) obj;
        // The float comparison is exact, so two shapes are equal only when their fractions are the
        // same float.
        if (this.fraction == other.fraction) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }
}
