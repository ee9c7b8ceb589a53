package unnamed;

/**
 * Interface to a component that performs operations across blocks of bytes.
 */
public interface ByteProcessor {
  /**
   * Initialise the processor.
   *
   * @param iv iv
   */
  void init(byte[] iv);

  /**
   * Return the block size supported by the processor.
   *
   * @return block size in bytes
   */
  int blockSize();

  /**
   * Process the contents of the src buffer into the dst buffer.
   *
   * @param src  source bytes.
   * @param dst  destination bytes
   * @param last flag indicating if this is the last source block
   * @return the number of bytes written to dst.
   */
  int process(byte[] src, byte[] dst, boolean last);
}
