package unnamed;

/**
 * Turns a received message into the key it stands for.
 */
public interface Digester {
    /**
     * Returns the digest of bytes.
     */
    byte[] digest(byte[] bytes);

    /**
     * How many bytes the message takes beyond its payload.
     */
    int getOverhead();
}
