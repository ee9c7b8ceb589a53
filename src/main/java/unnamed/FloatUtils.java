package unnamed;

/**
 * Compares floats with a small tolerance.
 */
public final class FloatUtils {
    private static final float EPSILON = 1.0E-6F;

    private FloatUtils() {
    }

    /**
     * @param first a value
     * @param second another value
     * @return whether they differ by less than 1e-6
     */
    public static boolean isEqual(float first, float second) {
        return Math.abs(first - second) < EPSILON;
    }
}
