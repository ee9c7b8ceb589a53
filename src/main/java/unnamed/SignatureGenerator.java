package unnamed;

import java.math.BigInteger;

/**
 * A curve endomorphism used to split a scalar into two half-size parts for faster point
 * multiplication.
 */
public interface SignatureGenerator {
    /**
     * Splits k into two parts (k1, k2) with k = k1 + k2 * lambda modulo the group order.
     */
    BigInteger[] generateSignature(BigInteger k);

    /**
     * The map that applies the endomorphism to a point.
     */
    Transformer getPublicPoint();

    /**
     * True when the map is cheap enough to apply instead of a multiplication.
     */
    boolean isDeterministic();
}
