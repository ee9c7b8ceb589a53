package unnamed;

import org.bouncycastle.crypto.Digest;

/**
 * Derives the secret values of a one-time key from the tree's master seed, as RFC 8554,
 * appendix A does: H(I || u32str(q) || u16str(j) || u8str(0xff) || SEED), where q is the leaf
 * (setRounds) and j the chain index or -3 for the message randomizer (setMode).
 */
class SessionCipher {
    private final byte[] identifier;

    private final byte[] masterSeed;

    private final Digest digest;

    private int leaf;

    private int index;

    SessionCipher(byte[] identifier, byte[] masterSeed, Digest digest) {
        this.identifier = identifier;
        this.masterSeed = masterSeed;
        this.digest = digest;
    }

    void setRounds(int leaf) {
        this.leaf = leaf;
    }

    void setMode(int index) {
        this.index = index;
    }

    /**
     * Writes the next derived value into target; with increment set, the chain index moves on by
     * one afterwards.
     */
    void process(byte[] target, boolean increment) {
        DigestWriter.writeBytes(identifier, digest);
        DigestWriter.writeInt(leaf, digest);
        DigestWriter.writeShort((short) index, digest);
        digest.update((byte) 0xff);
        DigestWriter.writeBytes(masterSeed, digest);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        System.arraycopy(out, 0, target, 0, Math.min(out.length, target.length));
        if (increment) {
            index++;
        }
    }
}
