package unnamed;

/**
 * A stream cipher used to draw a fixed amount of keystream from a key and a nonce.
 */
public interface KeyedStreamEngine {
    /**
     * The key length in bytes the cipher is run with.
     */
    int getKeyLength();

    /**
     * Brings a shorter key to {@link #getKeyLength()} bytes.
     */
    byte[] prepareKey(byte[] key);

    /**
     * The bits of output one call of the owner gives.
     */
    int getOutputBits();

    int getBlockSize();

    /**
     * Fills output with the keystream of key under the nonce input.
     */
    void crypt(byte[] output, byte[] input, byte[] key);
}
