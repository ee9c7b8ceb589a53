package unnamed;

import java.math.BigInteger;
import org.bouncycastle.crypto.CipherParameters;

/**
 * interface that a asymmetric signer engine conforms to.
 */
public interface DSA {
    /**
     * initialise the signer for signing or verification.
     *
     * @param forSigning
     *            true if for signing, false otherwise
     * @param param
     *            necessary parameters.
     */
    void init(boolean forSigning, CipherParameters param);

    /**
     * Generate a signature for the given message using the key we were
     * initialised with.
     *
     * @param message
     *            the message that will be verified later.
     */
    BigInteger[] generateSignature(byte[] message);

    /**
     * return true if the internal state represents the signature described in
     * the passed in array.
     *
     * @param message
     *            the message that was supposed to have been signed.
     * @param r
     *            the r signature value.
     * @param s
     *            the s signature value.
     */
    boolean verifySignature(byte[] message, BigInteger r, BigInteger s);
}
