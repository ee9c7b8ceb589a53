package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * A one-time signature parameter set (RFC 8554, section 4.1; NIST SP 800-208 for SHAKE): the type
 * code, the hash size n in bytes, the Winternitz width w in bits, the number p of n-byte chains
 * and the left shift ls of the checksum.
 */
public class OtsParams {
    public static final OtsParams SHA256_N32_W1 = new OtsParams(1, 32, 1, 265, 7, DigestOids.DIGEST_DEFAULT);
    public static final OtsParams SHA256_N32_W2 = new OtsParams(2, 32, 2, 133, 6, DigestOids.DIGEST_DEFAULT);
    public static final OtsParams SHA256_N32_W4 = new OtsParams(3, 32, 4, 67, 4, DigestOids.DIGEST_DEFAULT);
    public static final OtsParams SHA256_N32_W8 = new OtsParams(4, 32, 8, 34, 0, DigestOids.DIGEST_DEFAULT);
    public static final OtsParams SHAKE_N32_W4 = new OtsParams(11, 32, 4, 67, 4, DigestOids.DIGEST_256);
    public static final OtsParams SHAKE_N32_W8 = new OtsParams(12, 32, 8, 34, 0, DigestOids.DIGEST_256);

    private final int type;
    private final int n;
    private final int w;
    private final int p;
    private final int ls;
    private final ASN1ObjectIdentifier digestOid;

    OtsParams(int type, int n, int w, int p, int ls, ASN1ObjectIdentifier digestOid) {
        this.type = type;
        this.n = n;
        this.w = w;
        this.p = p;
        this.ls = ls;
        this.digestOid = digestOid;
    }

    /**
     * The parameter set with the given type code, or null when it is not one of the sets above.
     */
    public static OtsParams forType(int type) {
        OtsParams[] sets = {
            SHA256_N32_W1, SHA256_N32_W2, SHA256_N32_W4, SHA256_N32_W8, SHAKE_N32_W4, SHAKE_N32_W8
        };
        for (OtsParams set : sets) {
            if (set.type == type) {
                return set;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * The hash size n in bytes; chain values and derived seeds have this length.
     */
    public int getLength() {
        return n;
    }

    public int getDigestSize() {
        return n;
    }

    public int getW() {
        return w;
    }

    public int getP() {
        return p;
    }

    public int getLs() {
        return ls;
    }

    public ASN1ObjectIdentifier getDigestOid() {
        return digestOid;
    }
}
