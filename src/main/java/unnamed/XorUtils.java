/*
 * Byte-wise XOR helpers over len bytes, writing either into a separate output array or in place
 * into b.
 */
package unnamed;

public class XorUtils {
    public static final int VERSION_1 = 1;
    public static final int BLOCK_SIZE = 8;

    /**
     * The inputs and the output may each start at a different offset.
     */
    public static void xorInto(int len, byte[] a, int aOff, byte[] b, int bOff, byte[] out, int outOff) {
        for (int i = 0; i < len; i++) {
            out[outOff + i] = (byte) (a[aOff + i] ^ b[bOff + i]);
        }
    }

    public static void xor(int len, byte[] a, byte[] b, byte[] out) {
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
    }

    public static void xorInPlaceOffset(int len, byte[] a, int aOff, byte[] b, int bOff) {
        for (int i = 0; i < len; i++) {
            b[bOff + i] ^= a[aOff + i];
        }
    }

    /**
     * Overwrites b with a XOR b for the first len bytes and leaves a unchanged.
     */
    public static void xorInPlace(int len, byte[] a, byte[] b) {
        for (int i = 0; i < len; i++) {
            b[i] ^= a[i];
        }
    }
}
