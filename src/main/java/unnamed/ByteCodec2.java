package unnamed;

/**
 * Encodes or decodes length bytes of the array, starting at offset.
 */
public interface ByteCodec2 {

    void setOutput(u50 params);

    u50 encode(byte[] bytes, int offset, int length);

    u50 decode(byte[] bytes, int offset, int length, int flags);
}
