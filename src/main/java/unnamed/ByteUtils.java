package unnamed;

/**
 * Array helpers for the crypto code: copies that give null for null, range copies, joins and
 * wiping of key material.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] clone(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static int[] clone(int[] data) {
        return data == null ? null : data.clone();
    }

    public static short[] clone(short[] data) {
        return data == null ? null : data.clone();
    }

    public static long[] clone(long[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] copy(byte[] data) {
        return clone(data);
    }

    public static byte[] copyOf(byte[] data) {
        return clone(data);
    }

    public static byte[] copyBytes(byte[] data) {
        return clone(data);
    }

    /** Copies data[from, to). */
    public static byte[] copyRange(byte[] data, int from, int to) {
        return copyOfRange(data, from, to);
    }

    /** Copies data[from, to); a range past the end is padded with zeros. */
    public static byte[] copyOfRange(byte[] data, int from, int to) {
        int newLength = to - from;
        if (newLength < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        byte[] out = new byte[newLength];
        System.arraycopy(data, from, out, 0, Math.min(data.length - from, newLength));
        return out;
    }

    public static byte[] subArray(byte[] data, int from, int to) {
        return copyOfRange(data, from, to);
    }

    public static short[] subArray(short[] data, int from, int to) {
        short[] out = new short[to - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    /** Joins the arrays in order; null ones count as empty. */
    public static byte[] concatenate(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part == null ? 0 : part.length;
        }
        byte[] out = new byte[length];
        int off = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, out, off, part.length);
                off += part.length;
            }
        }
        return out;
    }

    /** The elements of a followed by those of b. */
    public static short[] concatenate(short[] a, short[] b) {
        short[] out = new short[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static void fill(byte[] data, byte value) {
        if (data != null) {
            java.util.Arrays.fill(data, value);
        }
    }

    /** Overwrites the array with zeros. */
    public static void clear(byte[] data) {
        fill(data, (byte) 0);
    }

    public static void wipe(byte[] data) {
        clear(data);
    }

    /** Compares in time that does not depend on where the arrays differ. */
    public static boolean areEqual(byte[] a, byte[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff |= a[i] ^ b[i];
        }
        return diff == 0;
    }

    /** Reads a big-endian int at off. */
    public static int bytesToInt(byte[] data, int off) {
        return ((data[off] & 0xff) << 24) | ((data[off + 1] & 0xff) << 16)
            | ((data[off + 2] & 0xff) << 8) | (data[off + 3] & 0xff);
    }

    /** Reads a big-endian long at off. */
    public static long bytesToLong(byte[] data, int off) {
        return ((long) bytesToInt(data, off) << 32) | (bytesToInt(data, off + 4) & 0xffffffffL);
    }

    /** Writes n big-endian at off. */
    public static void intToBytes(int n, byte[] bs, int off) {
        bs[off] = (byte) (n >>> 24);
        bs[off + 1] = (byte) (n >>> 16);
        bs[off + 2] = (byte) (n >>> 8);
        bs[off + 3] = (byte) n;
    }

    /** Writes n big-endian at off. */
    public static void longToBytes(long n, byte[] bs, int off) {
        intToBytes((int) (n >>> 32), bs, off);
        intToBytes((int) n, bs, off + 4);
    }

    /** True for a null or zero-length array. */
    public static boolean isEmpty(byte[] data) {
        return data == null || data.length < 1;
    }
}
