package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Makes the per-signature secret k for DSA-style signing, below a given order.
 */
public interface NonceCalculator {
    /**
     * Sets up a random calculator for the order n.
     */
    void init(BigInteger n, SecureRandom random);

    /**
     * Sets up a deterministic calculator from the order, the private value and the message; a
     * random calculator refuses this.
     */
    void notSupported(BigInteger n, BigInteger d, byte[] message);

    BigInteger nextValue();

    boolean isDeterministic();
}
