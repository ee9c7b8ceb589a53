package unnamed;

import org.bouncycastle.crypto.params.DESedeParameters;

/**
 * Makes triple DES keys: 24 bytes (three keys) by default or 16 bytes (two keys) for a size of 112
 * or 128 bits, with odd parity, no weak part and no two equal parts that would reduce it to DES.
 */
public class Key192Generator extends RandomKeyGenerator {
    @Override
    public void initialize(KeyGenParams keyGenParams) {
        super.initialize(keyGenParams);
        if (keyLength == 0 || keyLength > DESedeParameters.DES_EDE_KEY_LENGTH) {
            keyLength = DESedeParameters.DES_EDE_KEY_LENGTH;
        } else if (keyLength == 14) {
            keyLength = 16;
        } else if (keyLength == 21) {
            keyLength = 24;
        }
        if (keyLength != DESedeParameters.DES_EDE_KEY_LENGTH && keyLength != 16) {
            throw new IllegalArgumentException("DESede key must be 192 or 128 bits long.");
        }
    }

    @Override
    public byte[] generateKey() {
        byte[] key = new byte[keyLength];
        int tries = 0;
        do {
            random.nextBytes(key);
            DESedeParameters.setOddParity(key);
        } while (++tries < 20 && (DESedeParameters.isWeakKey(key, 0, key.length) || !DESedeParameters.isRealEDEKey(key, 0)));
        if (DESedeParameters.isWeakKey(key, 0, key.length) || !DESedeParameters.isRealEDEKey(key, 0)) {
            throw new IllegalStateException("Unable to generate DES-EDE key");
        }
        return key;
    }
}
