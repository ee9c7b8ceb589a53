package unnamed;

/**
 * Tests of a word that take the same time whatever its value, so that secret data does not show
 * in timing.
 */
final class ConstantTimeBits {
    private ConstantTimeBits() {
    }

    /**
     * @return 1 when x has any bit set, else 0
     */
    static long isNonZero(long x) {
        return (x | -x) >>> 63;
    }

    /**
     * @return 1 when x is 0, else 0
     */
    static long isZero(long x) {
        return 1L ^ isNonZero(x);
    }
}
