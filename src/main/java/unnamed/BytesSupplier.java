package unnamed;

/**
 * Represents a supplier specialized on byte arrays
 *
 */
public interface BytesSupplier {
    /**
     * Get Bytes
     *
     * @return byte[]
     */
    byte[] getBytes();
}
