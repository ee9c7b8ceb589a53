package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * JCA key generator for a symmetric algorithm: the key bytes come from a {@link RandomKeyGenerator}
 * set up with the requested size, or the default size when init was not called.
 */
public class BaseKeyGenerator extends KeyGeneratorSpi {
    protected String algName;
    protected int keySize;
    protected int defaultKeySize;
    protected RandomKeyGenerator engine;

    protected boolean uninitialised = true;

    protected BaseKeyGenerator(String algName, int defaultKeySize, RandomKeyGenerator engine) {
        this.algName = algName;
        this.keySize = defaultKeySize;
        this.defaultKeySize = defaultKeySize;
        this.engine = engine;
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("Not Implemented");
    }

    @Override
    protected void engineInit(SecureRandom random) {
        if (random != null) {
            engine.initialize(new KeyGenParams(random, defaultKeySize));
            uninitialised = false;
        }
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
        try {
            if (random == null) {
                random = new SecureRandom();
            }
            engine.initialize(new KeyGenParams(random, keySize));
            uninitialised = false;
        } catch (IllegalArgumentException e) {
            throw new InvalidParameterException(e.getMessage());
        }
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (uninitialised) {
            engine.initialize(new KeyGenParams(new SecureRandom(), defaultKeySize));
            uninitialised = false;
        }
        return new SecretKeySpec(engine.generateKey(), algName);
    }
}
