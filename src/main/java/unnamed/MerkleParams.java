package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * A Merkle tree signature parameter set (RFC 8554, section 5.1; NIST SP 800-208 for SHAKE):
 * the type code, the node hash size m in bytes, the tree height h and the hash function.
 */
public class MerkleParams {
    public static final MerkleParams SHA256_M32_H5 = new MerkleParams(5, 32, 5, DigestOids.DIGEST_DEFAULT);
    public static final MerkleParams SHA256_M32_H10 = new MerkleParams(6, 32, 10, DigestOids.DIGEST_DEFAULT);
    public static final MerkleParams SHA256_M32_H15 = new MerkleParams(7, 32, 15, DigestOids.DIGEST_DEFAULT);
    public static final MerkleParams SHA256_M32_H20 = new MerkleParams(8, 32, 20, DigestOids.DIGEST_DEFAULT);
    public static final MerkleParams SHA256_M32_H25 = new MerkleParams(9, 32, 25, DigestOids.DIGEST_DEFAULT);
    public static final MerkleParams SHAKE_M32_H5 = new MerkleParams(15, 32, 5, DigestOids.DIGEST_256);
    public static final MerkleParams SHAKE_M32_H10 = new MerkleParams(16, 32, 10, DigestOids.DIGEST_256);

    private final int type;
    private final int m;
    private final int height;
    private final ASN1ObjectIdentifier digestOid;

    MerkleParams(int type, int m, int height, ASN1ObjectIdentifier digestOid) {
        this.type = type;
        this.m = m;
        this.height = height;
        this.digestOid = digestOid;
    }

    /**
     * The parameter set with the given type code, or null when it is not one of the sets above.
     */
    public static MerkleParams forType(int type) {
        MerkleParams[] sets = {
            SHA256_M32_H5, SHA256_M32_H10, SHA256_M32_H15, SHA256_M32_H20, SHA256_M32_H25,
            SHAKE_M32_H5, SHAKE_M32_H10
        };
        for (MerkleParams set : sets) {
            if (set.type == type) {
                return set;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Node hashes are m bytes long, and a root seed must give at least that many bytes.
     */
    public int getDigestSize() {
        return m;
    }

    public int getRootSeedLength() {
        return m;
    }

    public ASN1ObjectIdentifier getDigestOid() {
        return digestOid;
    }
}
