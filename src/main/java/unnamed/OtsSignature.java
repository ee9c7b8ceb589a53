package unnamed;

import java.io.IOException;

/**
 * An LM-OTS signature (RFC 8554, section 4.5): the type, the randomizer C and p chain values.
 */
class OtsSignature {
    private final OtsParams params;

    private final byte[] c;

    private final byte[] y;

    OtsSignature(OtsParams params, byte[] c, byte[] y) {
        this.params = params;
        this.c = c;
        this.y = y;
    }

    /**
     * Reads a signature that starts at offset in data.
     */
    static OtsSignature read(byte[] data, int offset) throws IOException {
        if (data.length < offset + 4) {
            throw new IOException("one-time signature too short");
        }
        OtsParams params = OtsParams.forType(readInt(data, offset));
        if (params == null) {
            throw new IOException("unknown one-time signature type " + readInt(data, offset));
        }
        int n = params.getLength();
        if (data.length < offset + 4 + n * (params.getP() + 1)) {
            throw new IOException("one-time signature too short");
        }
        byte[] c = new byte[n];
        byte[] y = new byte[n * params.getP()];
        System.arraycopy(data, offset + 4, c, 0, n);
        System.arraycopy(data, offset + 4 + n, y, 0, y.length);
        return new OtsSignature(params, c, y);
    }

    static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8
            | (data[offset + 3] & 0xff);
    }

    OtsParams getParams() {
        return params;
    }

    byte[] getC() {
        return c;
    }

    /**
     * The p chain values, n bytes each, one after another.
     */
    byte[] getY() {
        return y;
    }

    int getEncodedLength() {
        return 4 + c.length + y.length;
    }

    void encodeTo(byte[] out, int offset) {
        ByteUtils.intToBytes(params.getType(), out, offset);
        System.arraycopy(c, 0, out, offset + 4, c.length);
        System.arraycopy(y, 0, out, offset + 4 + c.length, y.length);
    }
}
