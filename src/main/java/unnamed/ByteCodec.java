package unnamed;

/**
 * Packs numbers into bytes and back. Everything is little-endian (least significant byte first)
 * unless the method name says big-endian.
 */
public final class ByteCodec {
    public ByteCodec() {
    }

    public static int bytesToInt(byte[] bs, int off) {
        return (bs[off] & 0xff) | (bs[off + 1] & 0xff) << 8 | (bs[off + 2] & 0xff) << 16 | bs[off + 3] << 24;
    }

    public static short bytesToShort(byte[] bs, int off) {
        return (short) ((bs[off] & 0xff) | (bs[off + 1] & 0xff) << 8);
    }

    public static long bytesToLong(byte[] bs, int off) {
        return (bytesToInt(bs, off) & 0xffffffffL) | (long) bytesToInt(bs, off + 4) << 32;
    }

    public static long readLong(byte[] bs, int off) {
        return bytesToLong(bs, off);
    }

    /** Reads count ints starting at off. */
    public static int[] bytesToInts(byte[] bs, int off, int count) {
        int[] out = new int[count];
        for (int i = 0; i < count; i++) {
            out[i] = bytesToInt(bs, off + 4 * i);
        }
        return out;
    }

    public static void decodeInts(byte[] bs, int off, int[] out, int outOff, int count) {
        for (int i = 0; i < count; i++) {
            out[outOff + i] = bytesToInt(bs, off + 4 * i);
        }
    }

    public static void littleEndianToInt(byte[] bs, int off, int[] out, int outOff, int count) {
        decodeInts(bs, off, out, outOff, count);
    }

    public static void encodeInts(int[] ns, int off, int count, byte[] out, int outOff) {
        for (int i = 0; i < count; i++) {
            encode32(ns[off + i], out, outOff + 4 * i);
        }
    }

    public static byte[] intToBytes(int n) {
        byte[] out = new byte[4];
        encode32(n, out, 0);
        return out;
    }

    public static byte[] longToBytes(long n) {
        byte[] out = new byte[8];
        putLong(n, out, 0);
        return out;
    }

    public static void longToBytes(long n, byte[] bs, int off) {
        putLong(n, bs, off);
    }

    public static void putLong(long n, byte[] bs, int off) {
        encode32((int) n, bs, off);
        encode32((int) (n >>> 32), bs, off + 4);
    }

    public static void putLongBigEndian(long n, byte[] bs, int off) {
        for (int i = 7; i >= 0; i--) {
            bs[off + i] = (byte) n;
            n >>>= 8;
        }
    }

    public static int decode16(byte[] bs, int off) {
        return (bs[off] & 0xff) | (bs[off + 1] & 0xff) << 8;
    }

    public static int decode24(byte[] bs, int off) {
        return decode16(bs, off) | (bs[off + 2] & 0xff) << 16;
    }

    public static int decode32(byte[] bs, int off) {
        return bytesToInt(bs, off);
    }

    public static void encode32(int n, byte[] bs, int off) {
        bs[off] = (byte) n;
        bs[off + 1] = (byte) (n >>> 8);
        bs[off + 2] = (byte) (n >>> 16);
        bs[off + 3] = (byte) (n >>> 24);
    }

    /** Writes the low 56 bits of n as 7 bytes. */
    public static void encode56(long n, byte[] bs, int off) {
        encode32((int) n, bs, off);
        bs[off + 4] = (byte) (n >>> 32);
        bs[off + 5] = (byte) (n >>> 40);
        bs[off + 6] = (byte) (n >>> 48);
    }
}
