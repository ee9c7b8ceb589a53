package unnamed;

import org.bouncycastle.crypto.Digest;

/**
 * The message hash of one LMS signature, fed with I || u32str(q) || u16str(D_MESG) || C and then
 * the message. On the signing side it holds the one-time key, the randomizer C and the
 * authentication path; on the checking side it holds the signature being checked.
 */
class SignatureBuilder implements Digest {
    private final SessionParams key;

    private final MerkleParams merkleParams;

    private final byte[] seed;

    private final byte[][] authPath;

    private final byte[] identifier;

    private final int leaf;

    private final OtsParams otsParams;

    private final MerkleSignature signature;

    private final Digest digest;

    private byte[] messageHash;

    SignatureBuilder(SessionParams key, MerkleParams merkleParams, Digest digest, byte[] seed, byte[][] authPath) {
        this.key = key;
        this.merkleParams = merkleParams;
        this.digest = digest;
        this.seed = seed;
        this.authPath = authPath;
        this.identifier = key.getSalt();
        this.leaf = key.getRounds();
        this.otsParams = key.getSpec();
        this.signature = null;
    }

    SignatureBuilder(byte[] identifier, OtsParams otsParams, MerkleSignature signature, Digest digest) {
        this.key = null;
        this.merkleParams = signature.getMerkleParams();
        this.digest = digest;
        this.seed = signature.getOtsSignature().getC();
        this.authPath = signature.getAuthPath();
        this.identifier = identifier;
        this.leaf = signature.getLeafIndex();
        this.otsParams = otsParams;
        this.signature = signature;
    }

    SessionParams getKey() {
        return key;
    }

    MerkleParams getMerkleParams() {
        return merkleParams;
    }

    /**
     * The randomizer C.
     */
    byte[] getSeed() {
        return seed;
    }

    byte[][] getAuthPath() {
        return authPath;
    }

    byte[] getIdentifier() {
        return identifier;
    }

    int getLeaf() {
        return leaf;
    }

    OtsParams getOtsParams() {
        return otsParams;
    }

    Object getSignature() {
        return signature;
    }

    /**
     * The message hash Q, n bytes. The first call ends the hash; later calls give the same value.
     */
    byte[] getIndex() {
        if (messageHash == null) {
            messageHash = new byte[digest.getDigestSize()];
            digest.doFinal(messageHash, 0);
        }
        return messageHash;
    }

    @Override
    public String getAlgorithmName() {
        return "LMS/" + digest.getAlgorithmName();
    }

    @Override
    public int getDigestSize() {
        return digest.getDigestSize();
    }

    @Override
    public void update(byte in) {
        digest.update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] q = getIndex();
        System.arraycopy(q, 0, out, outOff, q.length);
        return q.length;
    }

    @Override
    public void reset() {
        digest.reset();
        messageHash = null;
    }
}
