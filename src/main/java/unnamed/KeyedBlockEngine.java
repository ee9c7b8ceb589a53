package unnamed;

/**
 * A block cipher used one block at a time, keyed per call.
 */
public interface KeyedBlockEngine {
    /**
     * The bytes one call writes: one block.
     */
    int getOutputSize();

    int getBlockSize();

    /**
     * Enciphers the first block of input under key into output.
     */
    void process(byte[] output, byte[] input, byte[] key);
}
