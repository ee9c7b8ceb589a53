/*
 * Produces random keys whose byte length comes from a bit size; initialize must run before
 * generateKey.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomKeyGenerator {
    protected SecureRandom random;
    protected int keyLength;

    public byte[] generateKey() {
        byte[] bArr = new byte[this.keyLength];
        this.random.nextBytes(bArr);
        return bArr;
    }

    public void initialize(KeyGenParams keyGenParams) {
        this.random = keyGenParams.getRandom();
        // Rounds bits up to whole bytes: 128 gives 16 and 129 gives 17.
        this.keyLength = (keyGenParams.getKeySize() + 7) / 8;
        ProviderRegistry.register(new KeyGenSpec("SymKeyGen", keyGenParams.getKeySize()));
    }
}
