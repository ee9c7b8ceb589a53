package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.CipherParameters;

/**
 * Byte-oriented cipher contract. transformByte handles one byte, and processBytes handles a run of
 * len bytes and returns the count written to out, so callers can advance outOff by it.
 */
public interface CipherEngine2
{
    /**
     * Initialise the cipher.
     *
     * @param encrypting true if the cipher is initialised for encryption, false for decryption.
     * @param params the key and other data required by the cipher.
     * @throws IllegalArgumentException if the params argument is inappropriate.
     */
    void init(boolean encrypting, CipherParameters params)
        throws IllegalArgumentException;

    /**
     * Return the name of the algorithm the cipher implements.
     *
     * @return the name of the algorithm the cipher implements.
     */
    String getAlgorithmName();

    /**
     * encrypt/decrypt a single byte returning the result.
     *
     * @param in the byte to be processed.
     * @return the result of processing the input byte.
     */
    byte transformByte(byte in);

    /**
     * Process a block of bytes from in putting the result into out.
     *
     * @param in the input byte array.
     * @param inOff the offset into the in array where the data to be processed starts.
     * @param len the number of bytes to be processed.
     * @param out the output buffer the processed bytes go into.
     * @param outOff the offset into the output byte array the processed data starts at.
     * @return the number of bytes written to out.
     * @exception DataLengthException if the data cannot be processed.
     */
    int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
        throws DataLengthException;

    /**
     * Reset the cipher.
     */
    void reset();
}
