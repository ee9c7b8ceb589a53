/*
 * Builds Bouncy Castle digests from a digest OID plus an output size taken from OTS or Merkle
 * parameters. createDigest picks the base algorithm, and createTruncatedDigest wraps it in
 * TruncatedDigest when needed. The wrapper forwards all input to the base digest but emits only
 * the first digestSize bytes.
 */
package unnamed;

import org.bouncycastle.crypto.Digest;

class DigestUtil {
    /**
     * Only two OIDs are recognized; any other throws IllegalArgumentException.
     */
    private static Digest createDigest(org.bouncycastle.asn1.ASN1ObjectIdentifier digestOid) {
        if (digestOid.equals(DigestOids.DIGEST_DEFAULT)) {
            return new org.bouncycastle.crypto.digests.SHA256Digest();
        } else if (digestOid.equals(DigestOids.DIGEST_256)) {
            return new org.bouncycastle.crypto.digests.SHAKEDigest(256);
        } else {
            throw new IllegalArgumentException("unrecognized digest OID: " + digestOid);
        }
    }

    private static Digest createTruncatedDigest(org.bouncycastle.asn1.ASN1ObjectIdentifier digestOid,
                                                int digestSize) {
        Digest digest = createDigest(digestOid);

        // When DigestOids.DIGEST_256.equals(digestOid) holds, the digest is always wrapped, even at
        // full size; otherwise only when the requested size differs.
        if ((!DigestOids.DIGEST_256.equals(digestOid))
                && digest.getDigestSize() == digestSize
        ) {
            return digest;
        }

        return new TruncatedDigest(digest, digestSize);
    }

    static Digest digestFromKeyParams(OtsParams params) {
        return createTruncatedDigest(params.getDigestOid(), params.getDigestSize());
    }

    static Digest digestFromKeyGenParams(MerkleParams params) {
        return createTruncatedDigest(params.getDigestOid(), params.getDigestSize());
    }

    /**
     * Truncates the wrapped digest's output to digestSize bytes; digestSize must not exceed the
     * base digest size, or the copy in doFinal goes out of bounds.
     */
    static class TruncatedDigest implements Digest {
        private final Digest digest;
        private final int digestSize;

        TruncatedDigest(
                Digest digest,
                int digestSize) {
            this.digest = digest;
            this.digestSize = digestSize;
        }

        @Override
        public String getAlgorithmName() {
            // Appends the size in bits, e.g. a 24-byte size gives the base name plus /192.
            return digest.getAlgorithmName() + "/" + (digestSize * 8);
        }

        @Override
        public int doFinal(byte[] out, int outOff) {
            // The full hash goes to a scratch buffer first, and only the leading digestSize bytes
            // are copied out. E.g. with a 32-byte base and size 24, out[outOff] to out[outOff +
            // 23] are written and 24 is returned, so out needs that much room.
            byte[] hash = new byte[digest.getDigestSize()];

            digest.doFinal(hash, 0);

            System.arraycopy(hash, 0, out, outOff, digestSize);

            return digestSize;
        }

        @Override
        public int getDigestSize() {
            return digestSize;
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
        public void update(
                byte[] in,
                int inOff,
                int len) {
            digest.update(in, inOff, len);
        }
    }
}
