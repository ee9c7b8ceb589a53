package unnamed;

/**
 * Both methods fill a buffer supplied by the caller instead of returning a new one.
 */
public interface ByteWriter
{
    /**
     * Writes bytes into the passed buffer.
     *
     * @param buf the buffer to fill.
     */
    void writeBytes(byte[] buf);

    /**
     * Writes the given long value into the passed buffer.
     *
     * @param val the long value to be processed.
     * @param buf the buffer to fill.
     */
    void encodeLong(long val, byte[] buf);
}
