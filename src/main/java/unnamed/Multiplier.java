package unnamed;

import org.bouncycastle.crypto.modes.kgcm.KGCMMultiplier;

/**
 * Multiplies field elements, held as little-endian long words, by a fixed element H in place. The
 * two steps go by two names each: setting H is {@code init} or {@code setBase}, and applying it is
 * {@code multiply} or {@code scalarMultiply}. Each name hands on to the other, so an implementation
 * overrides one name of each step.
 */
public interface Multiplier extends KGCMMultiplier {
    @Override
    default void init(long[] h) {
        setBase(h);
    }

    default void setBase(long[] h) {
        init(h);
    }

    default void multiply(long[] z) {
        scalarMultiply(z);
    }

    default void scalarMultiply(long[] z) {
        multiply(z);
    }

    @Override
    default void multiplyH(long[] z) {
        multiply(z);
    }
}
