package unnamed;

import org.bouncycastle.crypto.DerivationParameters;

/**
 * Holds a key and an iv.
 */
public class KeyIvParams implements DerivationParameters {
    /**
     * The supplied key.
     *
     */
    byte[] key;
    /**
     * The supplied iv.
     *
     */
    byte[] iv;

    /**
     * Constructs an instance for the specified key and iv.
     *
     * @param key    the key
     * @param iv    the iv
     */
    public KeyIvParams(byte[] key, byte[] iv) {
        // Both arrays are stored and returned by reference with no null checks, so later changes
        // by the caller show through getKey and getIv.
        this.key = key;
        this.iv = iv;
    }

    /**
     * Returns the iv
     *
     * @return the requested iv
     */
    public byte[] getIv() {
        return iv;
    }

    /**
     * Returns the key
     *
     * @return the requested key
     */
    public byte[] getKey() {
        return key;
    }
}
