package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A signature scheme used through init, sign and verify.
 */
public interface MessageSignatureScheme {
    /**
     * true takes the signing key, false the verification key.
     */
    void init(boolean opMode, CipherParameters params);

    /**
     * Returns the signature of plaintext.
     */
    byte[] sign(byte[] plaintext);

    boolean verify(byte[] data, byte[] signature);
}
