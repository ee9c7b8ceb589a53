/*
 * Keeps one session's spec, salt, rounds and nonce, stored and returned as given, and builds from
 * them a SessionCipher whose digest is chosen by the spec. buildResult runs a fresh cipher over a
 * zeroed buffer of the spec's length, feeds salt, rounds, a fixed short and that buffer into a new
 * digest, and hands everything to a SignatureBuilder.
 */
package unnamed;

import org.bouncycastle.crypto.Digest;

class SessionParams {

    private final OtsParams spec;
    private final byte[] salt;
    private final int rounds;
    private final byte[] nonce;

    SessionParams(OtsParams spec, byte[] salt, int rounds, byte[] nonce) {  
        this.spec = spec;
        this.salt = salt;
        this.rounds = rounds;
        this.nonce = nonce;
    }

    SessionCipher createCipher() {    
        SessionCipher cipher = new SessionCipher(this.salt, this.nonce, DigestUtil.digestFromKeyParams(this.spec));
        cipher.setRounds(this.rounds);
        return cipher;
    }

    public byte[] getSalt() {
        return this.salt;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    public OtsParams getSpec() {
        return this.spec;
    }

    public int getRounds() {
        return this.rounds;
    }

    /**
     * The leaf of the tree this one-time key belongs to, which is the rounds value.
     */
    public int getLeafIndex() {
        return this.rounds;
    }

    
    SignatureBuilder buildResult(MerkleParams masterKey, byte[][] aadRecords) {
        byte[] expectedCtext = new byte[this.spec.getLength()];

        SessionCipher cipher = this.createCipher();
        cipher.setMode(-3);
        cipher.process(expectedCtext, false);

        Digest aadCollector = DigestUtil.digestFromKeyParams(this.spec);

        // The order of these four writes is part of the digest input; reordering them gives a
        // different digest.
        DigestWriter.writeBytes(this.getSalt(), aadCollector);
        DigestWriter.writeInt(this.getRounds(), aadCollector);
        DigestWriter.writeShort((short) -32383, aadCollector);
        DigestWriter.writeBytes(expectedCtext, aadCollector);

        return new SignatureBuilder(this, masterKey, aadCollector, expectedCtext, aadRecords);
    }
}
