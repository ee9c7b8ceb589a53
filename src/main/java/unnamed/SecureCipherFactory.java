package unnamed;

import java.security.SecureRandom;

/**
 * Makes asymmetric key pairs using the engine built from the stored parameters.
 */
public class SecureCipherFactory implements KeyPairGenerator2 {

    private SecureRandom random;
    private CipherParams parameters;

    /**
     * init must run first, or parameters is null and this throws.
     */
    @Override
    public AsymmetricKeyPair generateKeyPair() {
        CipherEngine engine = parameters.createEngine();
        // Buffers are sized by the engine; it fills both from random.
        byte[] publicKey = new byte[engine.getPublicKeyLength()];
        byte[] privateKey = new byte[engine.getPrivateKeyLength()];
        engine.generateKeyPair(privateKey, publicKey, random);
        PrivateKeyData privateKeyData = new PrivateKeyData(parameters, privateKey);
        EncodedKey encodedKey = new EncodedKey(parameters, publicKey);
        return new AsymmetricKeyPair(privateKeyData, encodedKey);
    }

    @Override
    public void init(KeyGenParams keyGenParams) {
        this.random = keyGenParams.getRandom();
        // Throws ClassCastException unless keyGenParams is a KeyGenerationParams.
        this.parameters = ((KeyGenerationParams) keyGenParams).getParameters();
    }
}
