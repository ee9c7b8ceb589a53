package unnamed;

/**
 * The working parameters of one key generation: the seed length n and the public seed that the
 * hash functions are keyed with once {@link #setSeed} has run.
 */
public class NtruPrimeParams {
    final int seedLength;

    private final NtruPrimeKeyParams keyParams;

    private byte[] publicSeed;

    NtruPrimeParams(NtruPrimeKeyParams keyParams, int seedLength) {
        this.keyParams = keyParams;
        this.seedLength = seedLength;
    }

    NtruPrimeKeyParams getKeyParams() {
        return keyParams;
    }

    /**
     * Keys the hash functions with the public seed, which must be seedLength bytes.
     */
    public void setSeed(byte[] seed) {
        if (seed.length != seedLength) {
            throw new IllegalArgumentException("seed must be " + seedLength + " bytes");
        }
        this.publicSeed = ByteUtils.clone(seed);
    }

    byte[] getSeed() {
        return ByteUtils.clone(publicSeed);
    }

    /**
     * The parameters of the Haraka sets, whose seeds are drawn in a single call.
     */
    public static class Packed extends NtruPrimeParams {
        Packed(NtruPrimeKeyParams keyParams, int seedLength) {
            super(keyParams, seedLength);
        }
    }
}
