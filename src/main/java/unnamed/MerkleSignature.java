package unnamed;

import java.io.IOException;

/**
 * An LMS signature (RFC 8554, section 5.4): the leaf index q, the one-time signature of that
 * leaf, the tree type and the h sibling nodes on the path from the leaf to the root.
 */
class MerkleSignature {
    private final int leafIndex;

    private final OtsSignature otsSignature;

    private final byte[][] authPath;

    private final MerkleParams merkleParams;

    MerkleSignature(int leafIndex, OtsSignature otsSignature, byte[][] authPath, MerkleParams merkleParams) {
        this.leafIndex = leafIndex;
        this.otsSignature = otsSignature;
        this.authPath = authPath;
        this.merkleParams = merkleParams;
    }

    static MerkleSignature getInstance(byte[] data) throws IOException {
        if (data == null || data.length < 8) {
            throw new IOException("signature too short");
        }
        int leafIndex = OtsSignature.readInt(data, 0);
        OtsSignature ots = OtsSignature.read(data, 4);
        int typeOffset = 4 + ots.getEncodedLength();
        if (data.length < typeOffset + 4) {
            throw new IOException("signature too short");
        }
        MerkleParams params = MerkleParams.forType(OtsSignature.readInt(data, typeOffset));
        if (params == null) {
            throw new IOException("unknown tree type " + OtsSignature.readInt(data, typeOffset));
        }
        int m = params.getDigestSize();
        if (data.length != typeOffset + 4 + params.getHeight() * m) {
            throw new IOException("signature length does not match its types");
        }
        byte[][] path = new byte[params.getHeight()][m];
        for (int i = 0; i < path.length; i++) {
            System.arraycopy(data, typeOffset + 4 + i * m, path[i], 0, m);
        }
        return new MerkleSignature(leafIndex, ots, path, params);
    }

    int getLeafIndex() {
        return leafIndex;
    }

    OtsSignature getOtsSignature() {
        return otsSignature;
    }

    byte[][] getAuthPath() {
        return authPath;
    }

    MerkleParams getMerkleParams() {
        return merkleParams;
    }

    byte[] getEncoded() {
        int m = merkleParams.getDigestSize();
        byte[] out = new byte[4 + otsSignature.getEncodedLength() + 4 + authPath.length * m];
        ByteUtils.intToBytes(leafIndex, out, 0);
        otsSignature.encodeTo(out, 4);
        int offset = 4 + otsSignature.getEncodedLength();
        ByteUtils.intToBytes(merkleParams.getType(), out, offset);
        for (int i = 0; i < authPath.length; i++) {
            System.arraycopy(authPath[i], 0, out, offset + 4 + i * m, m);
        }
        return out;
    }
}
