package unnamed;

/**
 * Produces blocks of digest output of a fixed size, a new block on each call.
 */
public interface DigestSource {
    /**
     * The size of one block in bits.
     */
    int getBitLength();

    byte[] generate();
}
