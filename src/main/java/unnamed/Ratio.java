/*
 * Immutable fraction of two longs that can be built directly, copied, or approximated from a
 * double with a power-of-two denominator. Equality compares numerator and denominator exactly, so
 * 1/2 and 2/4 are not equal.
 */
package unnamed;

public class Ratio {
    private final long denominator;
    private final long numerator;

    public Ratio(Ratio ratio) {
        this(ratio.numerator, ratio.denominator);
    }

    public Ratio(long numerator, long denominator) {
        this.denominator = denominator;
        this.numerator = numerator;
    }

    /**
     * The nearest fraction to value with a power-of-two denominator of at most 2^62, keeping the
     * numerator below 2^62 in size. For example, 0.75 becomes 3·2^60 / 2^62.
     */
    public Ratio(double value) {
        this(Math.round(Math.scalb(value, binaryScale(value))), 1L << binaryScale(value));
    }

    /**
     * Shift that brings the value's top bit near 2^61, clamped to 0–62. For 3.0 the exponent is 1,
     * giving scale 60 and the fraction 3·2^60 / 2^60. Above exponent 61 the scale is 0 and the
     * denominator is 1; for values of 2^63 or more, Math.round saturates at Long.MAX_VALUE.
     */
    private static int binaryScale(double value) {
        int scale = 61 - Math.getExponent(value);
        return Math.max(0, Math.min(62, scale));
    }

    public long getDenominator() {
        return this.denominator;
    }

    public long getNumerator() {
        return this.numerator;
    }

    /**
     * Plain double division, so a zero denominator gives infinity or NaN rather than an exception.
     */
    public double toDouble() {
        return ((double) this.numerator) / ((double) this.denominator);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        boolean isRatio = object instanceof Ratio;
        if (!isRatio) {
            return false;
        } else {
            Ratio r = (Ratio) object;
            return denominator == r.denominator && numerator == r.numerator;
        }
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(numerator) + Long.hashCode(denominator);
    }

    @Override
    public String toString() {
        return numerator + "/" + denominator;
    }
}
