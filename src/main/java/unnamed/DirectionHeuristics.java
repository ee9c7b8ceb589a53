package unnamed;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/**
 * The text direction rules used when wrapping bidirectional text, backed by the platform's.
 */
public final class DirectionHeuristics {
    /** Always left to right. */
    public static final DirectionHeuristic LTR = of(TextDirectionHeuristics.LTR);

    /** Always right to left. */
    public static final DirectionHeuristic RTL = of(TextDirectionHeuristics.RTL);

    /** The direction of the first strong character, left to right when there is none. */
    public static final DirectionHeuristic FIRST_STRONG_LTR = of(TextDirectionHeuristics.FIRSTSTRONG_LTR);

    private DirectionHeuristics() {
    }

    private static DirectionHeuristic of(final TextDirectionHeuristic platform) {
        return new DirectionHeuristic() {
            @Override
            public boolean isRtl(CharSequence text, int start, int count) {
                if (text == null || start < 0 || count < 0 || text.length() - count < start) {
                    throw new IllegalArgumentException();
                }
                return platform.isRtl(text, start, count);
            }
        };
    }
}
