package unnamed;

import org.bouncycastle.crypto.Digest;

/**
 * LM-OTS (RFC 8554, section 4): Winternitz chains of w-bit digits over the message hash and its
 * checksum.
 */
final class OtsUtils {
    /** Domain separator of the one-time public key hash. */
    static final short D_PBLC = (short) 0x8080;

    private OtsUtils() {
    }

    /**
     * Digit i of w bits of s, most significant first.
     */
    static int coef(byte[] s, int i, int w) {
        int index = i * w / 8;
        int shift = 8 - (w * (i % (8 / w)) + w);
        return ((s[index] & 0xff) >>> shift) & ((1 << w) - 1);
    }

    /**
     * Q followed by u16str(Cksm(Q)).
     */
    static byte[] withChecksum(byte[] q, OtsParams params) {
        int w = params.getW();
        int n = params.getLength();
        int max = (1 << w) - 1;
        int sum = 0;
        for (int i = 0; i < n * 8 / w; i++) {
            sum += max - coef(q, i, w);
        }
        sum <<= params.getLs();
        byte[] out = new byte[n + 2];
        System.arraycopy(q, 0, out, 0, n);
        out[n] = (byte) (sum >>> 8);
        out[n + 1] = (byte) sum;
        return out;
    }

    /**
     * Runs chain i from step start up to (not including) step end.
     */
    private static byte[] chain(byte[] identifier, int leaf, int i, byte[] value, int start, int end,
            OtsParams params) {
        Digest digest = DigestUtil.digestFromKeyParams(params);
        byte[] tmp = value.clone();
        for (int j = start; j < end; j++) {
            DigestWriter.writeBytes(identifier, digest);
            DigestWriter.writeInt(leaf, digest);
            DigestWriter.writeShort((short) i, digest);
            digest.update((byte) j);
            DigestWriter.writeBytes(tmp, digest);
            digest.doFinal(tmp, 0);
        }
        return tmp;
    }

    private static byte[] publicKeyHash(byte[] identifier, int leaf, byte[] ends, OtsParams params) {
        Digest digest = DigestUtil.digestFromKeyParams(params);
        DigestWriter.writeBytes(identifier, digest);
        DigestWriter.writeInt(leaf, digest);
        DigestWriter.writeShort(D_PBLC, digest);
        DigestWriter.writeBytes(ends, digest);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    /**
     * The one-time public key K of a leaf: every chain run to its end, then hashed together.
     */
    static byte[] publicKey(SessionParams key) {
        OtsParams params = key.getSpec();
        int n = params.getLength();
        int end = (1 << params.getW()) - 1;
        SessionCipher derive = key.createCipher();
        derive.setMode(0);
        byte[] ends = new byte[n * params.getP()];
        byte[] x = new byte[n];
        for (int i = 0; i < params.getP(); i++) {
            derive.process(x, true);
            byte[] y = chain(key.getSalt(), key.getRounds(), i, x, 0, end, params);
            System.arraycopy(y, 0, ends, i * n, n);
        }
        return publicKeyHash(key.getSalt(), key.getRounds(), ends, params);
    }

    /**
     * Signs the message hash q (with randomizer c) with the one-time key.
     */
    static OtsSignature createSignature(SessionParams key, byte[] q, byte[] c) {
        OtsParams params = key.getSpec();
        int n = params.getLength();
        byte[] digits = withChecksum(q, params);
        SessionCipher derive = key.createCipher();
        derive.setMode(0);
        byte[] y = new byte[n * params.getP()];
        byte[] x = new byte[n];
        for (int i = 0; i < params.getP(); i++) {
            derive.process(x, true);
            byte[] value = chain(key.getSalt(), key.getRounds(), i, x, 0, coef(digits, i, params.getW()), params);
            System.arraycopy(value, 0, y, i * n, n);
        }
        return new OtsSignature(params, c.clone(), y);
    }

    /**
     * The candidate one-time public key Kc that a signature gives for the builder's message: each
     * chain is run on from where the signature left it. It equals the leaf's K only for a good
     * signature.
     */
    static byte[] computeLeaf(SignatureBuilder builder) {
        MerkleSignature signature = (MerkleSignature) builder.getSignature();
        OtsSignature ots = signature.getOtsSignature();
        OtsParams params = builder.getOtsParams();
        int n = params.getLength();
        int end = (1 << params.getW()) - 1;
        byte[] digits = withChecksum(builder.getIndex(), params);
        byte[] ends = new byte[n * params.getP()];
        byte[] y = new byte[n];
        for (int i = 0; i < params.getP(); i++) {
            System.arraycopy(ots.getY(), i * n, y, 0, n);
            byte[] z = chain(builder.getIdentifier(), builder.getLeaf(), i, y, coef(digits, i, params.getW()), end,
                params);
            System.arraycopy(z, 0, ends, i * n, n);
        }
        return publicKeyHash(builder.getIdentifier(), builder.getLeaf(), ends, params);
    }
}
