package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.Digest;

/**
 * An LMS private key (RFC 8554, section 5): the tree and one-time parameter sets, the key
 * identifier I, the master seed that every one-time key is derived from, and the next unused leaf.
 * Nodes are numbered from the root (1) to the leaves (2^h to 2^(h+1) - 1) and worked out on first
 * use.
 */
class TreeContext {
    /** Domain separators of leaf and interior node hashes. */
    private static final short D_LEAF = MerkleTreeUtils.PREFIX_F;

    private static final short D_INTR = MerkleTreeUtils.PREFIX_H;

    private final MerkleParams params;

    private final OtsParams ots;

    private final byte[] identifier;

    private final int maxIndex;

    private final byte[] seed;

    private final Map<Integer, byte[]> nodes = new HashMap<>();

    private int index;

    TreeContext(MerkleParams params, OtsParams ots, int index, byte[] identifier, int maxIndex, byte[] seed) {
        this.params = params;
        this.ots = ots;
        this.index = index;
        this.identifier = identifier.clone();
        this.maxIndex = maxIndex;
        this.seed = seed.clone();
    }

    private byte[] node(int r) {
        byte[] value = nodes.get(r);
        if (value != null) {
            return value;
        }
        Digest digest = DigestUtil.digestFromKeyGenParams(params);
        DigestWriter.writeBytes(identifier, digest);
        DigestWriter.writeInt(r, digest);
        int leaves = 1 << params.getHeight();
        if (r >= leaves) {
            DigestWriter.writeShort(D_LEAF, digest);
            DigestWriter.writeBytes(OtsUtils.publicKey(new SessionParams(ots, identifier, r - leaves, seed)), digest);
        } else {
            DigestWriter.writeShort(D_INTR, digest);
            DigestWriter.writeBytes(node(2 * r), digest);
            DigestWriter.writeBytes(node(2 * r + 1), digest);
        }
        value = new byte[digest.getDigestSize()];
        digest.doFinal(value, 0);
        nodes.put(r, value);
        return value;
    }

    /**
     * Takes the next leaf and returns the builder that signs one message with it. Every call uses
     * up a leaf; when none are left it throws IllegalStateException.
     */
    synchronized SignatureBuilder getBuilder() {
        if (index >= maxIndex) {
            throw new IllegalStateException("ots private keys expired");
        }
        int q = index++;
        int h = params.getHeight();
        int r = (1 << h) + q;
        byte[][] path = new byte[h][];
        for (int i = 0; i < h; i++) {
            path[i] = node((r >> i) ^ 1);
        }
        return new SessionParams(ots, identifier, q, seed).buildResult(params, path);
    }

    synchronized int getIndex() {
        return index;
    }

    /**
     * The public key: the parameter sets, I and the root node.
     */
    synchronized SignatureVerifier getPublicKey() {
        return new SignatureVerifier(params, ots, identifier, node(1));
    }
}
