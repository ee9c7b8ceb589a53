package unnamed;

/**
 * A keyed MAC that is given its key as raw bytes.
 */
public interface MacAlgorithm {
    void init(byte[] key);

    int getMacLength();

    byte[] doFinal(byte[] data);
}
