package unnamed;

import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusKeyPairGenerator;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusPublicKeyParameters;

/**
 * Computes the root of the top tree of the hypertree that a secret seed and a public seed span;
 * the root is left in {@link #output}. The tree is built by the library's generator, fed exactly
 * these seeds.
 */
class NtruPrimeEncoder {
    final byte[] output;

    NtruPrimeEncoder(NtruPrimeParams params, byte[] secretSeed, byte[] publicSeed) {
        int n = params.seedLength;
        // the generator draws the secret seed, the PRF key and the public seed, n bytes each, in
        // this order; the root does not depend on the PRF key
        byte[] stream = new byte[3 * n];
        System.arraycopy(secretSeed, 0, stream, 0, n);
        System.arraycopy(publicSeed, 0, stream, 2 * n, n);

        SPHINCSPlusKeyPairGenerator generator = new SPHINCSPlusKeyPairGenerator();
        generator.init(new SPHINCSPlusKeyGenerationParameters(new ReplayRandom(stream),
            params.getKeyParams().getSchemeParameters()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        SPHINCSPlusPublicKeyParameters pub = (SPHINCSPlusPublicKeyParameters) pair.getPublic();
        SPHINCSPlusPrivateKeyParameters priv = (SPHINCSPlusPrivateKeyParameters) pair.getPrivate();
        if (!Arrays.equals(pub.getSeed(), publicSeed) || !Arrays.equals(priv.getSeed(), secretSeed)) {
            throw new IllegalStateException("seeds were not taken in the expected order");
        }
        this.output = pub.getRoot();
    }

    /**
     * Hands out the bytes it was given, in order, and fails when they run out.
     */
    private static final class ReplayRandom extends SecureRandom {
        private static final long serialVersionUID = 1L;

        private final byte[] stream;

        private int offset;

        ReplayRandom(byte[] stream) {
            this.stream = stream;
        }

        @Override
        public void nextBytes(byte[] bytes) {
            if (stream == null) {
                // called from the SecureRandom constructor before the stream is set
                return;
            }
            if (offset + bytes.length > stream.length) {
                throw new IllegalStateException("seed bytes exhausted");
            }
            System.arraycopy(stream, offset, bytes, 0, bytes.length);
            offset += bytes.length;
        }
    }
}
