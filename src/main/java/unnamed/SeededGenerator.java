package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;

/**
 * A deterministic random source: the bytes follow from the seed and the digest alone, so the same
 * seed gives the same bytes wherever it is expanded.
 */
class SeededGenerator extends SecureRandom {
    private final DigestRandomGenerator generator;

    SeededGenerator(byte[] seed, Digest digest) {
        generator = new DigestRandomGenerator(digest);
        generator.addSeedMaterial(seed);
    }

    @Override
    public void nextBytes(byte[] bytes) {
        generator.nextBytes(bytes);
    }

    @Override
    public void setSeed(long seed) {
        // SecureRandom's constructor calls this before the generator exists; the bytes must depend
        // on the given seed only, so other seeds are ignored.
    }
}
