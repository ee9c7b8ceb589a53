package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.util.DigestFactory;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class OpenSSLPBEParametersGenerator extends PbeParametersGenerator
{
    private final Digest digest;

    public OpenSSLPBEParametersGenerator()
    {
        this(DigestFactory.createSHA1());
    }

    public OpenSSLPBEParametersGenerator(Digest digest)
    {
        this.digest = digest;
    }

    // Hashes salt and password, then keeps rehashing the previous digest until enough bytes are produced.
    private byte[] deriveBytes(int length) {
        // Each block after the first hashes the previous block followed by salt and password
        // again, because the loop restarts with both updates. The digest must start in a reset
        // state.
        byte[] derivedBytes;
        int digestSize = this.digest.getDigestSize();
        byte[] digestBytes = new byte[digestSize];
        derivedBytes = new byte[length];
        int offset = 0;
        // With length 0, one hash is still computed and an empty array is returned.
        while (true) {
            Digest digest = this.digest;
            byte[] salt = this.salt;
            digest.update(salt, 0, salt.length);
            Digest digest1 = this.digest;
            byte[] password = this.password;
            digest1.update(password, 0, password.length);
            this.digest.doFinal(digestBytes, 0);
            int charsLeft;

            // Takes a whole digest or only the remaining tail. For a 20-byte digest and 48
            // requested bytes, the blocks are 20, 20 and 8.
            if (length > digestSize) {
                charsLeft = digestSize;
            } else {
                charsLeft = length;
            }

            System.arraycopy(digestBytes, 0, derivedBytes, offset, charsLeft);
            offset += charsLeft;
            length -= charsLeft;
            if (length != 0) {
                this.digest.reset();
                this.digest.update(digestBytes, 0, digestSize);
            } else {
                break;
            }
        }
        return derivedBytes;
    }

    @Override
    public CipherParameters generateKeyParameters(int keySizeBits)
    {
        return generateKey(keySizeBits);
    }

    /**
     * generate a key parameter derived from the password and salt
     * we are currently initialised with.
     *
     * @param keySizeBits the size of the key we want (in bits)
     * @return a KeyParameter object.
     */
    @Override
    public CipherParameters generateKey(int keySizeBits) {
        // Integer division drops leftover bits, so 130 bits gives a 16-byte key.
        int keySizeBytes = keySizeBits / 8;
        byte[] derivedBytes = deriveBytes(keySizeBytes);
        return new KeyParameter(derivedBytes, 0, keySizeBytes);
    }

    /**
     * generate a key with initialisation vector (iv) parameter derived from
     * the password and salt we are currently initialised with.
     *
     * @param keySizeBits      the size of the key we want (in bits)
     * @param ivSizeBits the size of the iv we want (in bits)
     * @return a ParametersWithIV object.
     */
    @Override
    public CipherParameters generateKeyAndIv(int keySizeBits, int ivSizeBits)
    {
        int keySizeBytes = keySizeBits / 8;
        int ivSizeBytes = ivSizeBits / 8;
        // Key and IV come from one derived buffer. For a 128-bit key and a 128-bit IV, 32 bytes
        // are derived, with the key at 0..15 and the IV at 16..31.
        byte[] derivedBytes = deriveBytes(keySizeBytes + ivSizeBytes);

        return new ParametersWithIV(new KeyParameter(
                derivedBytes, 0, keySizeBytes), derivedBytes, keySizeBytes,
                ivSizeBytes);
    }

    /**
     * initialise the key generator with an iteration count of 1.
     * @param password  the password.
     * @param salt the salt bytes to use.
     */
    public void init(
            byte[] password,
            byte[] salt)
    {
        super.init(password, salt, 1);
    }
}
