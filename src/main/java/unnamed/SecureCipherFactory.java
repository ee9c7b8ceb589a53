package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.pqc.crypto.picnic.PicnicParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicPublicKeyParameters;

/**
 * Makes asymmetric key pairs using the engine built from the stored parameters.
 */
public class SecureCipherFactory implements AsymmetricKeyPairGenerator {

    private SecureRandom random;
    private PicnicParameters parameters;

    /**
     * init must run first, or parameters is null and this throws.
     */
    @Override
    public AsymmetricKeyPair generateKeyPair() {
        SignatureEngine engine = new SignatureEngine(parameters);
        // Buffers are sized by the engine; it fills both from random.
        byte[] publicKey = new byte[engine.getPublicKeyLength()];
        byte[] privateKey = new byte[engine.getPrivateKeyLength()];
        engine.generateKeyPair(privateKey, publicKey, random);
        // The public half comes first; the private key is the EncodedKey that PicnicMessageSigner signs with.
        PicnicPublicKeyParameters publicKeyData = new PicnicPublicKeyParameters(parameters, publicKey);
        EncodedKey encodedKey = new EncodedKey(parameters, privateKey);
        return new AsymmetricKeyPair(publicKeyData, encodedKey);
    }

    @Override
    public void init(KeyGenParams keyGenParams) {
        this.random = keyGenParams.getRandom();
        // Throws ClassCastException unless keyGenParams is a KeyGenerationParams.
        this.parameters = ((KeyGenerationParams) keyGenParams).getParameters();
    }
}
