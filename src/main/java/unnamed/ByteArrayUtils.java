/*
 * Stateless helpers for little-endian int encoding and decoding, flattening equal-length byte
 * rows, power-of-two checks and printing bytes to standard output. None of the methods call each
 * other.
 */
package unnamed;

public class ByteArrayUtils {
    public ByteArrayUtils() {
    }

    public int readIntLE(byte[] bs) {
        // bs[0] is the lowest byte, and masking with 255 stops sign extension. So {1, 0, 0, 0}
        // gives 1 and {0, 1, 0, 0} gives 256.
        return (bs[0] & 255) | ((bs[1] & 255) << 8) | ((bs[2] & 255) << 16) | ((bs[3] & 255) << 24);
    }

    public int readIntLEAt(byte[] bs, int before) {
        return (bs[before] & 255) | (((bs[before + 1] & 255) << 8) | ((bs[before + 2] & 255) << 16) | ((bs[before + 3] & 255) << 24));
    }

    public byte[] concatRows(byte[][] bs) {
        // The result is sized from the first row's length, so every row must have that length. An
        // empty outer array throws on bs[0].
        byte[] result = new byte[(bs.length * bs[0].length)];
        int add = 0;
        for (int i = 0; i < bs.length; i++) {
            System.arraycopy(bs[i], 0, result, add, bs[i].length);
            add += bs[i].length;
        }
        return result;
    }

    /**
     * Returns the smallest k of at least 1 with 2^k >= n. For n = 5, c goes 2, 4, 8 while k goes
     * 1, 2, 3, giving 3. Any n up to 2 gives 1.
     */
    public int log2Ceil(int n) {
        int k = 1;
        int c = 2;
        while (c < n) {
            c <<= 1;
            k++;
        }
        return k;
    }

    public byte[] toBytesLE(int n) {
        return new byte[]{(byte) (n & 255), (byte) ((n >> 8) & 255), (byte) ((n >> 16) & 255), (byte) ((n >> 24) & 255)};
    }

    public void printBytes(String s, byte[] bytes) {
        System.out.println(s);
        int count = 0;
        for (int i = 0; i < bytes.length; i++) {
            System.out.println(count + "; " + ((int) bytes[i]));
            count++;
        }
    }

    public void printMatrix(String s, byte[][] bytes) {
        System.out.println(s);
        int count = 0;
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                System.out.println(count + "; " + ((int) bytes[i][j]));
                count++;
            }
        }
    }

    public boolean isPowerOfTwo(int n) {
        // Doubles n2 from 1 until it reaches n, so only exact powers of two end equal. n = 8 gives
        // true, n = 6 stops at 8 and gives false, and 0 or a negative leaves n2 at 1 and gives
        // false.
        int n2 = 1;
        while (n2 < n) {
            n2 <<= 1;
        }
        return n == n2;
    }
}
