package unnamed;

import java.io.IOException;

/**
 * An LMS signature as RFC 8554, section 5.4 lays it out: the leaf index q, the one-time signature
 * (its type, the randomizer C and p chain values of n bytes), the tree type and the h node values of
 * m bytes on the path to the root. All integers are 4-byte big-endian.
 */
public final class LmsSignatureValue {
    private final byte[] encoding;

    private final int leafIndex;

    private final OtsParams otsParams;

    private final MerkleParams merkleParams;

    private LmsSignatureValue(byte[] encoding, int leafIndex, OtsParams otsParams, MerkleParams merkleParams) {
        this.encoding = encoding;
        this.leafIndex = leafIndex;
        this.otsParams = otsParams;
        this.merkleParams = merkleParams;
    }

    /**
     * Reads a signature, checking that its type codes are known and that its length is exactly
     * what they ask for.
     */
    public static LmsSignatureValue getInstance(byte[] signature) throws IOException {
        if (signature == null || signature.length < 8) {
            throw new IOException("signature too short");
        }
        int leafIndex = readInt(signature, 0);
        OtsParams ots = OtsParams.forType(readInt(signature, 4));
        if (ots == null) {
            throw new IOException("unknown one-time signature type " + readInt(signature, 4));
        }
        int treeTypeOffset = 8 + ots.getLength() * (ots.getP() + 1);
        if (signature.length < treeTypeOffset + 4) {
            throw new IOException("signature too short");
        }
        MerkleParams tree = MerkleParams.forType(readInt(signature, treeTypeOffset));
        if (tree == null) {
            throw new IOException("unknown tree type " + readInt(signature, treeTypeOffset));
        }
        if (signature.length != treeTypeOffset + 4 + tree.getHeight() * tree.getDigestSize()) {
            throw new IOException("signature length does not match its types");
        }
        if (leafIndex < 0 || leafIndex >= 1 << tree.getHeight()) {
            throw new IOException("leaf index out of range: " + leafIndex);
        }
        return new LmsSignatureValue(ByteUtils.clone(signature), leafIndex, ots, tree);
    }

    private static int readInt(byte[] data, int off) {
        return (data[off] & 0xff) << 24 | (data[off + 1] & 0xff) << 16 | (data[off + 2] & 0xff) << 8
            | (data[off + 3] & 0xff);
    }

    public int getLeafIndex() {
        return leafIndex;
    }

    public OtsParams getOtsParams() {
        return otsParams;
    }

    public MerkleParams getMerkleParams() {
        return merkleParams;
    }

    public byte[] getEncoded() throws IOException {
        return ByteUtils.clone(encoding);
    }
}
