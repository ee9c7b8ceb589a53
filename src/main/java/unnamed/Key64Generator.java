package unnamed;

import org.bouncycastle.crypto.params.DESParameters;

/**
 * Makes single DES keys: 8 random bytes with odd parity in every byte, never a weak or semi-weak
 * key.
 */
public class Key64Generator extends RandomKeyGenerator {
    /**
     * Only 64 (or 56, the effective size) bits are accepted; 0 picks the default of 64.
     */
    @Override
    public void initialize(KeyGenParams keyGenParams) {
        super.initialize(keyGenParams);
        if (keyLength == 0 || keyLength == (56 / 8)) {
            keyLength = DESParameters.DES_KEY_LENGTH;
        } else if (keyLength != DESParameters.DES_KEY_LENGTH) {
            throw new IllegalArgumentException("DES key must be " + (DESParameters.DES_KEY_LENGTH * 8) + " bits long.");
        }
    }

    @Override
    public byte[] generateKey() {
        byte[] key = new byte[DESParameters.DES_KEY_LENGTH];
        do {
            random.nextBytes(key);
            DESParameters.setOddParity(key);
        } while (DESParameters.isWeakKey(key, 0));
        return key;
    }
}
