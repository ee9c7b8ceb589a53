/*
 * Thin subclass of CipherProcessor whose two constructors hand the block cipher, and optionally a
 * strength value, straight to the parent constructors.
 */
package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;

public class BasicCipherProcessor extends CipherProcessor {
    public BasicCipherProcessor(BlockCipher cipher) {
        super(cipher);
    }

    public BasicCipherProcessor(BlockCipher cipher, int strength) {
        super(cipher, strength);
    }

    @Override
    void process(CipherParameters privateKey) {
    }
}
