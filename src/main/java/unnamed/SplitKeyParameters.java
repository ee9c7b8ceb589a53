package unnamed;

/**
 * Key parameters made of two parts: the first 32 bytes of the encoding and the remaining bytes.
 */
public class SplitKeyParameters extends SmaKeyParameters {
  private final byte[] part1;
  private final byte[] part2;

  public SplitKeyParameters(SmaParameters context, byte[] first) {
    super(false, context);
    // part1 is the first 32 bytes and part2 the rest. Example: a 64-byte encoding splits 32 and
    // 32.
    this.part1 = ByteUtils.copyRange(first, 0, 32);
    this.part2 = ByteUtils.copyRange(first, part1.length, first.length);
  }

  /**
   * Packages the two parts of the key into this composite instance.
   *
   * @param context the key's context.
   * @param part1 the first part of the key.
   * @param part2 the second part of the key.
   */
  SplitKeyParameters(SmaParameters context, byte[] part1, byte[] part2) {
    super(false, context);
    this.part1 = ByteUtils.copyOf(part1);
    this.part2 = ByteUtils.copyOf(part2);
  }

  /**
   * Returns the second part of the key.
   */
  byte[] getPart2() {
    // Returns the stored array itself; changes to it change this key.
    return part2;
  }

  public byte[] getEncoded() {
    // The length comes from the parameters, not the parts. It must be at least part1.length +
    // part2.length, or arraycopy throws IndexOutOfBoundsException.
    byte[] result = new byte[getParameters().getLength()];
    System.arraycopy(part1, 0, result, 0, part1.length);
    System.arraycopy(part2, 0, result, part1.length, part2.length);
    return result;
  }

  /**
   * Returns the first part of the key.
   */
  byte[] getPart1() {
    return part1;
  }
}
