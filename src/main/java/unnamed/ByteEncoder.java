package unnamed;

/**
 * Interface for simple encoders for byte level data.
 */
public interface ByteEncoder {
    /**
     * Encode the given parameters.
     *
     * @return the encoded data as a byte array.
     */
    byte[] encode(AlgorithmParams2 params);
}
