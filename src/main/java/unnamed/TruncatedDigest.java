/*
 * Bouncy Castle digest wrapper that reports and produces only the first length bytes of a base
 * digest's output. Updates, reset and the byte length pass straight through to the base digest.
 */
package unnamed;

import org.bouncycastle.crypto.ExtendedDigest;

public class TruncatedDigest implements ExtendedDigest {
    private ExtendedDigest digest;
    private int outputLength;

    public TruncatedDigest(ExtendedDigest baseDigest, int length) {
        if (baseDigest == null) {
            throw new IllegalArgumentException("baseDigest must not be null");
        }
        // A length longer than the base output is rejected, because doFinal copies that many bytes
        // from the base hash.
        if (length > baseDigest.getDigestSize()) {
            throw new IllegalArgumentException("baseDigest output not large enough to support length");
        }
        digest = baseDigest;
        outputLength = length;
    }

    @Override
    public String getAlgorithmName() {
        // Reports the length in bits. For example, a 32-byte base named SHA-256 truncated to 20
        // bytes gives "SHA-256(160)".
        return digest.getAlgorithmName() + "(" + (outputLength * 8) + ")";
    }

    @Override
    public int doFinal(byte[] output, int outOff) {
        byte[] hash = new byte[digest.getDigestSize()];

        // The full hash goes into a scratch buffer, so output only needs room for outputLength
        // bytes from outOff.
        digest.doFinal(hash, 0);

        System.arraycopy(hash, 0, output, outOff, outputLength);

        return outputLength;
    }

    @Override
    public int getDigestSize() {
        return outputLength;
    }

    @Override
    public int getByteLength() {
        return digest.getByteLength();
    }

    @Override
    public void reset() {
        digest.reset();
    }

    @Override
    public void update(byte in) {
        digest.update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

}
