package unnamed;

/**
 * Real arithmetic on Ratio values for the discrete Gaussian sampler, worked in double precision.
 */
class RatioMath {
    /** 1 / ln 2. */
    final Ratio invLn2 = new Ratio(1.0 / Math.log(2.0));

    /** ln 2. */
    final Ratio ln2 = new Ratio(Math.log(2.0));

    /** 1 / (2·sigma0²) for the base distribution's sigma0 = 1.8205. */
    final Ratio baseScale = new Ratio(1.0 / (2.0 * 1.8205 * 1.8205));

    Ratio fromInt(int value) {
        return new Ratio((long) value, 1L);
    }

    Ratio multiply(Ratio a, Ratio b) {
        return new Ratio(a.toDouble() * b.toDouble());
    }

    Ratio subtract(Ratio a, Ratio b) {
        return new Ratio(a.toDouble() - b.toDouble());
    }

    Ratio half(Ratio a) {
        return new Ratio(a.toDouble() * 0.5);
    }

    Ratio square(Ratio a) {
        double v = a.toDouble();
        return new Ratio(v * v);
    }

    /**
     * Rounds towards zero.
     */
    long truncate(Ratio a) {
        return (long) a.toDouble();
    }

    /**
     * Rounds towards minus infinity.
     */
    long floor(Ratio a) {
        return (long) Math.floor(a.toDouble());
    }

    /**
     * ccs·exp(-x) scaled by 2^63, as an unsigned 64-bit value, for 0 <= x < ln 2 and 0 < ccs <= 1.
     * A product of 1 (x = 0 and ccs = 1) gives 2^63, the bit pattern of Long.MIN_VALUE.
     */
    long scaledExp(Ratio x, Ratio ccs) {
        double y = ccs.toDouble() * Math.exp(-x.toDouble());
        if (y <= 0.0) {
            return 0L;
        }
        if (y >= 1.0) {
            return Long.MIN_VALUE;
        }
        // 0 < y < 1, so y·2^63 stays below 2^63 and fits a signed long
        return (long) Math.scalb(y, 63);
    }
}
