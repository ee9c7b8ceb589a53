package unnamed;

import java.math.BigInteger;

/**
 * BigInteger helpers for key generation.
 */
final class BigIntegerUtil {
    private BigIntegerUtil() {
    }

    /** The number of bits of the magnitude, without the sign. */
    static int bitLength(BigInteger value) {
        return value.abs().bitLength();
    }
}
