package unnamed;

import java.security.SecureRandom;

/**
 * What a key generator is started with: the random source and the key size in bits.
 */
public class KeyGenParams {
    private final SecureRandom random;

    private final int keySize;

    public KeyGenParams(SecureRandom random, int keySize) {
        this.random = random;
        this.keySize = keySize;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public int getKeySize() {
        return keySize;
    }

    public int getStrength() {
        return keySize;
    }
}
