package unnamed;

import androidx.annotation.NonNull;

import android.graphics.PointF;

/**
 * A straight piece of a path: from a start point to an end point, each with the fraction of the
 * path's length at which it lies.
 */
public final class CurveSegment {
    private final PointF start;
    private final float startFraction;
    private final PointF end;
    private final float endFraction;

    public CurveSegment(@NonNull PointF start, float startFraction, @NonNull PointF end, float endFraction) {
        this.start = start;
        this.startFraction = startFraction;
        this.end = end;
        this.endFraction = endFraction;
    }

    @NonNull
    public PointF getStart() {
        return start;
    }

    public float getStartFraction() {
        return startFraction;
    }

    @NonNull
    public PointF getEnd() {
        return end;
    }

    public float getEndFraction() {
        return endFraction;
    }
}
