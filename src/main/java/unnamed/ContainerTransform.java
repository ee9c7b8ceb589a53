package unnamed;

import androidx.annotation.FloatRange;

/**
 * The transform of one container into another during a transition.
 */
final class ContainerTransform {
    private ContainerTransform() {
    }

    /**
     * The part of a transition's progress, from start to end (both 0 to 1), over which one of its
     * changes happens.
     */
    static final class FractionRange {
        private final float start;

        private final float end;

        FractionRange(@FloatRange(from = 0.0, to = 1.0) float start, @FloatRange(from = 0.0, to = 1.0) float end) {
            this.start = start;
            this.end = end;
        }

        float getStart() {
            return start;
        }

        float getEnd() {
            return end;
        }
    }
}
