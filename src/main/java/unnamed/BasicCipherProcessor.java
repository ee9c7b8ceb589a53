package unnamed;

import org.bouncycastle.crypto.BlockCipher;

/**
 * Both constructors pass their arguments to CipherProcessor unchanged.
 */
public class BasicCipherProcessor extends CipherProcessor {
    public BasicCipherProcessor(BlockCipher cipher) {
        super(cipher);
    }

    public BasicCipherProcessor(BlockCipher cipher, int strength) {
        super(cipher, strength);
    }

    @Override
    void process(AsymmetricKey privateKey) {
    }
}
