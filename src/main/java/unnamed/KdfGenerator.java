package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.OutputLengthException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.DerivationParameters;
import org.bouncycastle.crypto.DigestDerivationFunction;

/**
 * Generates derived bytes as follows;
 * <p>
 * hash(seed || counter || info) || hash(seed || counter || info) || ...
 * <p>
 * where the counter starts at 1, increases by one for each iteration and is
 * written as four bytes, least significant byte first.
 */
public class KdfGenerator
    implements DigestDerivationFunction {
    private Digest digest;
    private byte[] info;
    private byte[] seed;

    /**
     * Construct a KDF Parameters generator.
     *
     * @param digest the digest to be used as the source of derived keys.
     */
    public KdfGenerator(Digest digest) {
        this.digest = digest;
    }

    public Digest getDigest() {
        return digest;
    }

    @Override
    public void init(DerivationParameters params) {
        // Only KeyIvParams is accepted. Its key becomes the seed and its IV becomes the info, and
        // both must be non-null before generateBytes runs.
        if (!(params instanceof KeyIvParams)) {
            throw new IllegalArgumentException("KDF parameters required for generator");
        }

        KeyIvParams p = (KeyIvParams)params;

        this.seed = p.getKey();
        this.info = p.getIv();
    }

    /**
     * fill len bytes of the output buffer with bytes generated from the derivation function.
     *
     * @throws IllegalArgumentException if the size of the request will cause an overflow.
     * @throws DataLengthException      if the out buffer is too small.
     */
    @Override
    public int generateBytes(byte[] out, int outOff, int len)
        throws DataLengthException, IllegalArgumentException {
        // Rejects requests that would write past the end of out. For example, a 32-byte buffer
        // with len 20 and outOff 16 throws, because 12 < 16.
        if ((out.length - len) < outOff) {
            throw new OutputLengthException("output buffer too small");
        }

        long oBits = len * 8L;
        if (oBits > digest.getDigestSize() * 8L * 2147483648L) {
            throw new IllegalArgumentException("Output length too large");
        }

        int cThreshold = (int)((len + (long)digest.getDigestSize() - 1) / digest.getDigestSize());
        int outEnd = outOff + len;

        int outLen = digest.getDigestSize();
        byte[] dig = new byte[outLen];

        for (int i = 1; i <= cThreshold; i++) {
            // Each block hashes the seed, then the counter, then the info. Changing this order
            // changes every derived byte.
            digest.update(seed, 0, seed.length);

            // encode the counter, least significant byte first.
            digest.update((byte)(i & 0xff));
            digest.update((byte)((i >> 8) & 0xff));
            digest.update((byte)((i >> 16) & 0xff));
            digest.update((byte)((i >> 24) & 0xff));

            digest.update(info, 0, info.length);

            digest.doFinal(dig, 0);

            if (outEnd - outOff > outLen) { // we still need to copy more
                System.arraycopy(dig, 0, out, outOff, outLen);
                outOff += outLen;
            } else { // copy only the remaining bytes
                System.arraycopy(dig, 0, out, outOff, outEnd - outOff);
            }
        }

        digest.reset();

        // Always returns len, the number of bytes requested.
        return len;
    }
}
