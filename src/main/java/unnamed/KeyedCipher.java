package unnamed;

import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKEMExtractor;

/**
 * Opens Kyber encapsulations with one private key: transform turns a ciphertext into the shared
 * secret it carries.
 */
public class KeyedCipher {
    private final KyberKEMExtractor extractor;

    public KeyedCipher(ComponentKey key) {
        this.extractor = new KyberKEMExtractor(key.getKey());
    }

    /**
     * Returns the 32-byte shared secret; a malformed ciphertext gives the implicit rejection
     * value instead of an error, as Kyber decapsulation does.
     */
    public byte[] transform(byte[] cipherText) {
        return extractor.extractSecret(cipherText);
    }

    /**
     * The ciphertext length of the parameter set, in bytes.
     */
    public int getExpansion() {
        return extractor.getEncapsulationLength();
    }
}
