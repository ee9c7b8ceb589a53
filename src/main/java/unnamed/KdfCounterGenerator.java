package unnamed;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.DigestDerivationFunction;
import org.bouncycastle.crypto.DerivationParameters;
import org.bouncycastle.crypto.DataLengthException;

public class KdfCounterGenerator implements DigestDerivationFunction {
    private final Digest digest;
    private byte[] seed;
    private byte[] info;
    private byte[] buffer;

    private int counter;

    public KdfCounterGenerator(Digest digest) {
        this.digest = digest;
        buffer = new byte[digest.getDigestSize()];
    }

    @Override
    public Digest getDigest() {
        return digest;
    }

    @Override
    public void init(DerivationParameters param) {
        if (param instanceof ByteBundle) {
            ByteBundle p = (ByteBundle) param;
            seed = p.getData();
            // The bundle's size value seeds the counter, which then rises by one for every
            // digest block generated.
            counter = p.getSize();
            info = p.getExtra();
        } else {
            throw new IllegalArgumentException("unkown parameters type");
        }
    }

    @Override
    public int generateBytes(byte[] out, int outOff, int len) throws DataLengthException, IllegalArgumentException {
        // Output longer than the digest size is built from successive digest blocks.
        if (len + outOff > out.length) {
            throw new DataLengthException("output buffer too small");
        }
        int outLen = 0;
        while (outLen < len) {
            digest.update(seed, 0, seed.length);
            // Each block hashes seed, then counter, then optional info, so successive blocks
            // differ.
            byte[] counterBuf = ByteCodec.intToBytes(counter++);
            digest.update(counterBuf, 0, counterBuf.length);
            if (info != null) {
                digest.update(info, 0, info.length);
            }
            digest.doFinal(buffer, 0);
            int n = Math.min(buffer.length, len - outLen);
            System.arraycopy(buffer, 0, out, outOff + outLen, n);
            outLen += n;
        }
        // Zero the digest output once it has been copied out.
        ByteUtils.clear(buffer);
        return len;
    }
}
