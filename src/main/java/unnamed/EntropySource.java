package unnamed;

/**
 * Where seed material comes from.
 */
public interface EntropySource {
    /**
     * Fills len bytes of buf from off with fresh entropy.
     */
    void readBytes(byte[] buf, int off, int len);
}
