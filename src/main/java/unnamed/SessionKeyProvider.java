/*
 * Creates Dilithium signature key pairs from the parameters and random source passed to init,
 * which must be called before generateKeyPair.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumPublicKeyParameters;

/**
 * key 提供者, 用于提供公钥和私钥
 *
 * @see AsymmetricKeyPair 公私过对
 * @see DilithiumPublicKeyParameters 公钥
 * @see DilithiumPrivateKeyParameters 私钥
 */
public class SessionKeyProvider implements AsymmetricKeyPairGenerator {
    private DilithiumParameters parameters;
    private SecureRandom random;

    private AsymmetricKeyPair createKeyPair() {
        // Both keys are built from one generated set of byte arrays. The public key takes entries
        // 0 and 6, and the private key takes entries 0 to 6 in order, so the two keys always
        // match.
        byte[][] matrices = DilithiumKeyMaterial.generate(parameters, random).getMatrices();

        DilithiumPublicKeyParameters pk = new DilithiumPublicKeyParameters(parameters, matrices[0], matrices[6]);
        DilithiumPrivateKeyParameters sk = new DilithiumPrivateKeyParameters(parameters, matrices[0],
                matrices[1], matrices[2], matrices[3],
                matrices[4], matrices[5], matrices[6]);

        return new AsymmetricKeyPair(pk, sk);
    }

    private void initParameters(KeyGenParams param) {
        // The argument must be a SecureKeyGenerator or the cast throws ClassCastException. The
        // random source comes from the same object.
        this.parameters = ((SecureKeyGenerator) param).getParameters();
        this.random = param.getRandom();
    }

    @Override
    public AsymmetricKeyPair generateKeyPair() {
        return createKeyPair();
    }

    @Override
    public void init(KeyGenParams param) {
        initParameters(param);
    }
}
