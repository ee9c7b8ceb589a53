package unnamed;

import java.io.IOException;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.util.Arrays;

/**
 * An LMS public key (RFC 8554, section 5.3): the tree and one-time parameter sets, the key
 * identifier I and the root node T[1]. It starts the message hashes that signatures are checked
 * with.
 */
class SignatureVerifier {
    /** Domain separator of the message hash. */
    private static final short D_MESG = (short) 0x8181;

    private final MerkleParams params;

    private final OtsParams ots;

    private final byte[] identifier;

    private final byte[] root;

    SignatureVerifier(MerkleParams params, OtsParams ots, byte[] identifier, byte[] root) {
        this.params = params;
        this.ots = ots;
        this.identifier = identifier.clone();
        this.root = root.clone();
    }

    /**
     * The key identifier I, which every hash of the tree starts with.
     */
    byte[] getMessage() {
        return identifier.clone();
    }

    boolean rootMatches(byte[] candidate) {
        return Arrays.constantTimeAreEqual(root, candidate);
    }

    SignatureBuilder createBuilder(MerkleSignature signature) {
        if (signature.getOtsSignature().getParams().getType() != ots.getType()) {
            throw new IllegalArgumentException("one-time signature type does not match the key");
        }
        Digest digest = DigestUtil.digestFromKeyParams(ots);
        DigestWriter.writeBytes(identifier, digest);
        DigestWriter.writeInt(signature.getLeafIndex(), digest);
        DigestWriter.writeShort(D_MESG, digest);
        DigestWriter.writeBytes(signature.getOtsSignature().getC(), digest);
        return new SignatureBuilder(identifier, ots, signature, digest);
    }

    /**
     * Starts the check of an encoded signature; a malformed one throws IllegalStateException.
     */
    SignatureBuilder createBuilderWithSeed(byte[] encodedSignature) {
        try {
            return createBuilder(MerkleSignature.getInstance(encodedSignature));
        } catch (IOException e) {
            throw new IllegalStateException("cannot parse signature: " + e.getMessage(), e);
        }
    }

    /**
     * u32str(tree type) || u32str(one-time type) || I || T[1].
     */
    byte[] getEncoded() {
        byte[] out = new byte[8 + identifier.length + root.length];
        ByteUtils.intToBytes(params.getType(), out, 0);
        ByteUtils.intToBytes(ots.getType(), out, 4);
        System.arraycopy(identifier, 0, out, 8, identifier.length);
        System.arraycopy(root, 0, out, 8 + identifier.length, root.length);
        return out;
    }
}
