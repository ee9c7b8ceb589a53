package unnamed;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.CipherParameters;

/**
 * base interface for general purpose byte signer.
 */
public interface Signer4
{
    /**
     * Initialise the signer for signing or verification.
     *
     * @param forSigning true if for signing, false otherwise
     * @param param necessary parameters.
     */
    void init(boolean forSigning, CipherParameters param);

    /**
     * update the internal digest with the byte in
     */
    void update(byte in);

    /**
     * update the internal digest with the byte array in
     */
    void update(
            byte[]  in,
            int     inOff,
            int     len);

    /**
     * Generate a signature for the message we've been loaded with using
     * the key we were initialised with.
     */
    byte[] sign()
            throws CryptoException, DataLengthException;

    /**
     * return true if the internal state represents the signature described
     * in the passed in array.
     */
    boolean verify(
            byte[]  signature);

    /**
     * reset the internal state
     */
    void reset();
}
