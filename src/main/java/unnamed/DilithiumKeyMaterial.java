package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumKeyPairGenerator;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumPrivateKeyParameters;

/**
 * The parts of a freshly generated Dilithium key, from the library's generator, in the order of
 * the private key: rho, K, tr, s1, s2, t0 and t1. The public key is rho with t1.
 */
public final class DilithiumKeyMaterial {
    private final byte[][] matrices;

    private DilithiumKeyMaterial(byte[][] matrices) {
        this.matrices = matrices;
    }

    public static DilithiumKeyMaterial generate(DilithiumParameters parameters, SecureRandom random) {
        DilithiumKeyPairGenerator generator = new DilithiumKeyPairGenerator();
        generator.init(new DilithiumKeyGenerationParameters(random, parameters));
        DilithiumPrivateKeyParameters key = (DilithiumPrivateKeyParameters) generator.generateKeyPair().getPrivate();
        return new DilithiumKeyMaterial(new byte[][] {
            key.getRho(), key.getK(), key.getTr(), key.getS1(), key.getS2(), key.getT0(), key.getT1()
        });
    }

    public byte[][] getMatrices() {
        return matrices;
    }
}
