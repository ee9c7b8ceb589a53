package unnamed;

/**
 * Compares numbers of any boxed type by value.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int compare(Number left, Number right) {
        if (NumberMath.isIntegral(left) && NumberMath.isIntegral(right)) {
            return Long.compare(left.longValue(), right.longValue());
        }
        return Double.compare(left.doubleValue(), right.doubleValue());
    }
}
