package unnamed;

import org.bouncycastle.crypto.Digest;

class MerkleTreeUtils {
    /**
     * Two-byte tags keep leaf hashes (F) and interior node hashes (H) as distinct digest inputs.
     */
    static final short PREFIX_H = -31869;
    static final short PREFIX_F = -32126;

    public static TreeContext createTreeContext(MerkleParams parameters, OtsParams ots, int index, byte[] publicSeed, byte[] seed) throws IllegalArgumentException {
        // A null seed, or one shorter than the root seed length, is rejected.
        if ((seed == null) || (seed.length < parameters.getRootSeedLength())) {
            throw new IllegalArgumentException("root seed is less than " + parameters.getRootSeedLength());
        }
        // A tree of height h has 2^h leaves; for example, height 5 gives 32.
        int numDigest = 1 << parameters.getHeight();

        return new TreeContext(parameters, ots, index, publicSeed, numDigest, seed);
    }

    public static MerkleSignature finishSignature(SignatureBuilder builder) {
        OtsSignature otsSignature = OtsUtils.createSignature(builder.getKey(), builder.getIndex(), builder.getSeed());

        return new MerkleSignature(builder.getKey().getLeafIndex(), otsSignature,
                                   builder.getAuthPath(), builder.getMerkleParams());
    }

    public static MerkleSignature finishWithData(TreeContext root, byte[] message) {
        SignatureBuilder builder = root.getBuilder();

        builder.update(message, 0, message.length);

        return MerkleTreeUtils.finishSignature(builder);
    }

    /**
     * Return true if the signature contains a valid path to the root node defined by the root seed of the builder.
     *
     * @param validator merkle tree validator.
     * @param builder   builder carrying the signature and public and root seed.
     * @return true if path checks, false otherwise.
     */
    public static boolean verifyRoot(SignatureVerifier validator, SignatureBuilder builder) {
        MerkleSignature signature = (MerkleSignature) builder.getSignature();
        MerkleParams params = signature.getMerkleParams();
        int height = params.getHeight();
        byte[][] statePath = signature.getAuthPath();
        byte[] leaf = OtsUtils.computeLeaf(builder);
        // Nodes are numbered with the root as 1 and leaves at 2^h..2^(h+1)-1; for example, height
        // 3 and leaf 5 give node 13.
        int index = signature.getLeafIndex() + (1 << height);
        byte[] hash = validator.getMessage();

        Digest digest = DigestUtil.digestFromKeyGenParams(params);
        int digestSize = digest.getDigestSize();
        final byte[] treeHash = new byte[digestSize];

        // Leaf hash = digest(message bytes || node index || F || leaf).
        digest.update(hash, 0, hash.length);

        DigestWriter.writeInt(index, digest);

        DigestWriter.writeShort(MerkleTreeUtils.PREFIX_F, digest);

        digest.update(leaf, 0, leaf.length);
        digest.doFinal(treeHash, 0);

        int statePathPos = 0;

        while (index > 1) {
            // An odd node is a right child, so its sibling goes first; an even node hashes itself
            // first. Node 13: sibling 12 first, parent 6.
            if ((index & 1) == 1) {
                digest.update(hash, 0, hash.length);

                DigestWriter.writeInt(index / 2, digest);

                DigestWriter.writeShort(MerkleTreeUtils.PREFIX_H, digest);

                digest.update(statePath[statePathPos], 0, statePath[statePathPos].length);
                digest.update(treeHash, 0, digestSize);
            } else {
                digest.update(hash, 0, hash.length);

                DigestWriter.writeInt(index / 2, digest);

                DigestWriter.writeShort(MerkleTreeUtils.PREFIX_H, digest);

                digest.update(treeHash, 0, digestSize);
                digest.update(statePath[statePathPos], 0, statePath[statePathPos].length);
            }

            digest.doFinal(treeHash, 0);

            index /= 2;
            statePathPos++;

            // If the path runs out before reaching the root, the check fails; extra entries after
            // the root are ignored.
            if (statePathPos == statePath.length) {
                if (index > 1) {
                    return false;
                }
            }
        }

        // The recomputed root must match the validator's root.
        return validator.rootMatches(treeHash);
    }

    /**
     * Return true if the contents of the signature, including the OTS public key and path match the contents of
     * message.
     *
     * @param validator doing the validation.
     * @param signature to recover Public Key from.
     * @param message   that was signed.
     * @return true if message did generate the signature (Leaf, OTS public key, auth path) false otherwise.
     */
    public static boolean verifyWithOts(SignatureVerifier validator, MerkleSignature signature, byte[] message) {
        SignatureBuilder builder = validator.createBuilder(signature);

        DigestWriter.update(message, builder);

        return verifyRoot(validator, builder);
    }

    /**
     * Return true if the signature appears to be valid for the message passed to processor.
     *
     * @param validator doing the validation.
     * @param seed      that forms the root of the signature.
     * @param message   that was signed.
     * @return true if message did generate the signature (Leaf, OTS public key, auth path) false otherwise.
     */
    public static boolean verifyWithSeed(SignatureVerifier validator, byte[] seed, byte[] message) {
        SignatureBuilder builder = validator.createBuilderWithSeed(seed);

        DigestWriter.update(message, builder);

        return verifyRoot(validator, builder);
    }
}
