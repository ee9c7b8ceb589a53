package unnamed;

/**
 * A source of key stream bytes that can be fed with extra seed material at any time.
 */
public interface CipherStream {
    /**
     * Mixes the given bytes into the state.
     */
    void writeHeader(byte[] seed);

    /**
     * Mixes the given value into the state.
     */
    void writeLength(long seed);

    /**
     * Fills the whole array with stream bytes.
     */
    void write(byte[] bytes);

    /**
     * Fills len bytes of the array from offset with stream bytes.
     */
    void encrypt(byte[] bytes, int offset, int len);
}
