package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/**
 * Stretches one seed into the public and the secret seed of a key pair: the seed is absorbed into
 * SHAKE and the output is read first into the public seed, then into the secret seed.
 */
public class SeedExpander {
    private final int bitStrength;

    /**
     * Up to 128 bits SHAKE128 is used, above that SHAKE256.
     */
    public SeedExpander(int securityBits) {
        this.bitStrength = securityBits <= 128 ? 128 : 256;
    }

    public void expand(byte[] publicSeed, byte[] secretSeed, byte[] seed) {
        SHAKEDigest shake = new SHAKEDigest(bitStrength);
        shake.update(seed, 0, seed.length);
        shake.doOutput(publicSeed, 0, publicSeed.length);
        shake.doOutput(secretSeed, 0, secretSeed.length);
    }
}
