/*
 * Draws random values uniformly in [1, N) from the supplied SecureRandom by rejection sampling.
 * init must run before nextValue.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.BigIntegers;

public class RandomBigIntegerGenerator implements NonceCalculator {

    private static final BigInteger ZERO = BigInteger.valueOf(0);

    private BigInteger bound;
    private SecureRandom random;

    @Override
    public void init(BigInteger N, SecureRandom random) {
        bound = N;
        this.random = random;
    }

    @Override
    public BigInteger nextValue() {
        // Example: N = 10 (binary 1010) has 4 bits, so candidates range over 0..15. Draws of 0 and
        // 10..15 are redrawn, leaving each of 1..9 equally likely.
        int numBits = bound.bitLength();
        // draw until the value lies in [1, bound)
        BigInteger r = BigIntegers.createRandomBigInteger(numBits, random);
        while (r.equals(ZERO) || r.compareTo(bound) >= 0) {
            r = BigIntegers.createRandomBigInteger(numBits, random);
        }
        return r;
    }

    @Override
    public boolean isDeterministic() {
        // Values come from the random source, so they do not depend on any key or message.
        return false;
    }

    @Override
    public void notSupported(BigInteger p, BigInteger ggenqmodp, byte[] message) {
        // Always throws, whatever the arguments.
        throw new IllegalStateException("Operation not supported");

    }
}
