package unnamed;

/**
 * Converts between arrays of shorts and their bytes, two bytes per short, low byte first.
 */
public final class ShortArrays {
    private ShortArrays() {
    }

    public static byte[] toByteArray(short[] values) {
        byte[] out = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            out[2 * i] = (byte) values[i];
            out[2 * i + 1] = (byte) (values[i] >>> 8);
        }
        return out;
    }

    public static short[] toShortArray(byte[] bytes) {
        short[] out = new short[bytes.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] & 0xff) << 8);
        }
        return out;
    }

    public static byte[][] toByteArrays(short[][] values) {
        byte[][] out = new byte[values.length][];
        for (int i = 0; i < values.length; i++) {
            out[i] = toByteArray(values[i]);
        }
        return out;
    }

    public static short[][] toShortArrays(byte[][] bytes) {
        short[][] out = new short[bytes.length][];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = toShortArray(bytes[i]);
        }
        return out;
    }
}
