package unnamed;

import org.bouncycastle.math.ec.ECPoint;

/**
 * Writes curve points the way X9.62 public keys carry them.
 */
final class PointEncoder {
    private PointEncoder() {
    }

    /** The uncompressed X9.62 encoding: 0x04, then x and y. */
    static byte[] encode(ECPoint point) {
        return point.getEncoded(false);
    }
}
