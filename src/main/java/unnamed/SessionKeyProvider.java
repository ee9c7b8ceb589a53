package unnamed;

import java.security.SecureRandom;

/**
 * key 提供者, 用于提供公钥和私钥
 *
 * @see AsymmetricKeyPair 公私过对
 * @see PublicKeyParams 公钥
 * @see PrivateKeyParams 私钥
 */
public class SessionKeyProvider implements KeyPairGenerator2 {
    /**
     * init must run before getKeyPair, which reads this field.
     */
    private NestedConfig parameters;
    private SecureRandom random;

    private AsymmetricKeyPair generateKeyPair() {
        // Each call draws fresh material from random. The public key takes entries 0 and 6 and the
        // private key takes entries 0 to 6, so at least seven are required.
        byte[][] matrices = parameters.generateKeyMaterial(random).getMatrices();

        PublicKeyParams pk = new PublicKeyParams(parameters, matrices[0], matrices[6]);
        PrivateKeyParams sk = new PrivateKeyParams(parameters, matrices[0],
                matrices[1], matrices[2], matrices[3],
                matrices[4], matrices[5], matrices[6]);

        return new AsymmetricKeyPair(pk, sk);
    }

    private void initParameters(KeyGenParams param) {
        // param must be a SecureKeyGenerator, or the cast throws ClassCastException.
        this.parameters = ((SecureKeyGenerator) param).getParameters();
        this.random = param.getRandom();
    }

    @Override
    public AsymmetricKeyPair generateKeyPair() {
        return generateKeyPair();
    }

    @Override
    public void init(KeyGenParams param) {
        initParameters(param);
    }
}
