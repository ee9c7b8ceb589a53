/*
 * Wraps a Bouncy Castle ExtendedDigest and forwards every call to it unchanged, so the hash state,
 * output size and internal block length all come from the wrapped digest.
 */
package unnamed;

import org.bouncycastle.crypto.ExtendedDigest;

public class DelegatingDigest
        implements ExtendedDigest {
    private ExtendedDigest digest;

    public DelegatingDigest(ExtendedDigest baseDigest) {
        // Null is rejected at construction, so the forwarding methods below always have a digest
        // to call.
        if (baseDigest == null) {
            throw new IllegalArgumentException("baseDigest must not be null");
        }
        digest = baseDigest;
    }

    @Override
    public String getAlgorithmName() {
        return digest.getAlgorithmName();
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        return digest.doFinal(out, outOff);
    }

    @Override
    public int getDigestSize() {
        return digest.getDigestSize();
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
