package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * A hash key derivation: hashes the salt and password, then re-hashes the result for the remaining iterations.
 */
public class PKCS5S1ParametersGenerator
    extends PbeParametersGenerator {
    private Digest digest;

    /**
     * Construct a key derivation scheme based a Digest.
     *
     * @param digest the digest to base key derivation on
     */
    public PKCS5S1ParametersGenerator(Digest digest) {
        this.digest = digest;
    }

    /**
     * Hashes the salt, then the password, once; the result is re-hashed iterationCount - 1 more
     * times. An iterationCount of 1 or less gives the single first hash.
     */
    private byte[] computeDerivedBytes() {
        int hashSize = digest.getDigestSize();
        byte[] dig = new byte[hashSize];

        digest.update(salt, 0, salt.length);
        digest.update(password, 0, password.length);
        digest.doFinal(dig, 0);

        for (int i = 1; i < iterationCount; i++) {
            digest.update(dig, 0, dig.length);
            digest.doFinal(dig, 0);
        }

        return dig;
    }

    /**
     * generate a key parameter derived from the password, salt, and iteration count we are currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @return a KeyParameter object.
     * @exception IllegalArgumentException
     *         if the key length larger than the base hash size.
     */
    @Override
    public CipherParameters generateKeyParameters(int keySize) {
        return generateKey(keySize);
    }

    @Override
    public CipherParameters generateKey(int keySize) {
        // Bits become bytes by truncating division, so 100 bits gives 12 bytes.
        keySize = keySize / 8;

        // One digest output is all the material there is, for example at most 32 bytes for a
        // 256-bit digest.
        if (keySize > digest.getDigestSize()) {
            throw new IllegalArgumentException("Can't generate a derived key " + keySize + " bytes long.");
        }

        byte[] dig = computeDerivedBytes();

        return new KeyParameter(dig, 0, keySize);
    }

    /**
     * generate a key with initialisation vector parameter derived from the password, salt, and iteration count we are
     * currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @param ivSize the size of the iv we want (in bits)
     * @return a ParametersWithIV object.
     * @exception IllegalArgumentException
     *         if keySize + ivSize is larger than the base digest size.
     */
    @Override
    public CipherParameters generateKeyAndIv(int keySize, int ivSize) {
        keySize = keySize / 8;
        ivSize = ivSize / 8;

        if (keySize + ivSize > digest.getDigestSize()) {
            throw new IllegalArgumentException("Can't generate a derived key " + (keySize + ivSize) + " bytes long.");
        }

        byte[] dig = computeDerivedBytes();

        // The key is the first keySize bytes of the output and the IV the next ivSize bytes; 16 +
        // 16 bytes fit a 32-byte digest.
        return new ParametersWithIV(new KeyParameter(dig, 0, keySize), dig, keySize, ivSize);
    }
}
