package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.util.DigestFactory;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.macs.HMac;

/**
 * Password-based key derivation: for every output block an HMAC keyed with the
 * password is applied to the salt and a big-endian block counter, then iterated
 * over its own output, and all rounds are XOR-ed together.
 */
public class PKCS5S2ParametersGenerator extends PbeParametersGenerator {
    private Mac digest;
    private byte[] digestBuffer;

    /**
     * Construct using the default digest.
     */
    public PKCS5S2ParametersGenerator() {
        this(DigestFactory.createSHA1());
    }

    /**
     * create a generator for the password to key derivation function.
     *
     * @param digest the digest the HMAC is built on.
     */
    public PKCS5S2ParametersGenerator(Digest digest) {
        this.digest = new HMac(digest);
        // Holds one MAC-sized block; each round overwrites it with the latest output.
        this.digestBuffer = new byte[this.digest.getMacSize()];
    }

    /**
     * Derive the requested number of bytes, one MAC-sized block per counter value.
     *
     * @param byteCount the number of bytes required.
     * @return the derived bytes, rounded up to whole blocks.
     */
    private byte[] generateDerivedBytes(int byteCount)
    {
        int u = this.digest.getMacSize();
        // Number of blocks, rounded up. For example, 40 bytes with a 32-byte MAC gives c = 2 and
        // 64 bytes.
        int c = (byteCount + u - 1) / u;
        // The counter starts at zero and is incremented before use, so the first block uses 00 00
        // 00 01.
        byte[] D = new byte[4];
        byte[] dKey = new byte[c * u];

        KeyParameter keyParam = new KeyParameter(password);
        // The MAC is keyed with the password once; every block and round after that reuses it.
        digest.init(keyParam);
        int offSet = 0;
        for (int iT = 1; iT <= c; iT++)
        {
            // increment the big-endian block counter
            for (int j = 3; ++D[j] == 0; j--)
            {
                ;
            }

            // The counter D is passed as the third argument, so it is hashed after the salt. Each
            // block writes its own MAC-sized slot in dKey.
            hashIterated(salt, iterationCount, D, dKey, offSet);

            offSet += u;
        }

        return dKey;
    }

    private void hashIterated(
            byte[]  salt,
            int iterationCount,
            byte[]  password,
            byte[] out,
            int outOff)
    {
        // An iteration count of zero is rejected. A null salt is skipped.
        if (iterationCount != 0)
        {
            if (salt != null)
            {
                digest.update(salt, 0, salt.length);
            }

            digest.update(password, 0, password.length);
            digest.doFinal(digestBuffer, 0);

            // The first round's output is copied in; later rounds are XOR-ed onto it.
            System.arraycopy(digestBuffer, 0, out, outOff, digestBuffer.length);

            for (int iT = 1; iT < iterationCount; iT++)
            {
                digest.update(digestBuffer, 0, digestBuffer.length);
                digest.doFinal(digestBuffer, 0);
                for (int j = 0; j != digestBuffer.length; j++)
                {
                    out[outOff + j] ^= digestBuffer[j];
                }
            }
        }
        else
        {
            throw new IllegalArgumentException("iteration count must be at least 1.");
        }
    }

    /**
     * Generate a key parameter for use with a MAC derived from the
     * password, salt, and iteration count we are currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @return a KeyParameter object.
     */
    public CipherParameters generateKeyParameters(int keySize)
    {
        return generateKey(keySize);
    }

    public CipherParameters generateKey(int keySize)    {
        // Bits become bytes with truncation. For example, 128 gives 16, and 129 also gives 16.
        keySize = keySize / 8;

        byte[] dKey = generateDerivedBytes(keySize);

        // Only the first keySize bytes are used; the rest of the last block is dropped.
        return new KeyParameter(dKey, 0, keySize);
    }

    /**
     * Generate a key and IV derived from the
     * password, salt, and iteration count we are currently initialised with.
     *
     * @param keySize the size of the key we want (in bits)
     * @param ivSize the size of the iv we want (in bits)
     * @return a ParametersWithIV object.
     */
    public CipherParameters generateKeyAndIv(int keySize, int ivSize)
    {
        keySize = keySize / 8;
        ivSize = ivSize / 8;

        // The key and IV come from one derived stream, with the IV right after the key. For
        // example, 256 and 128 bits with a 32-byte MAC need 48 bytes, which is two blocks.
        byte[] dKey = generateDerivedBytes(keySize + ivSize);

        return new ParametersWithIV(new KeyParameter(dKey, 0, keySize), dKey, keySize, ivSize);
    }
}
