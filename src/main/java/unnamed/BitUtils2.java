/*
 * Tests, sets or clears one bit of a byte by shifting a single one bit to position bitNo and
 * masking.
 */
package unnamed;

public class BitUtils2 {
    public static boolean testBit(byte value, int bitNo) {
        return (1L << bitNo & value) != 0L;
    }

    public static byte setBit(byte value, int bitNo) {
        return (byte) (value | (1 << bitNo));
    }

    public static byte clearBit(byte value, int bitNo) {
        return (byte) (value & ~(1 << bitNo));
    }
}
