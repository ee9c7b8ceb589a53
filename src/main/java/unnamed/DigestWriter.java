package unnamed;

import org.bouncycastle.crypto.Digest;

/**
 * Feeds the integer and byte-string encodings of RFC 8554 into a digest: u32str and u16str are
 * big-endian.
 */
final class DigestWriter {
    private DigestWriter() {
    }

    static void writeInt(int value, Digest digest) {
        digest.update((byte) (value >>> 24));
        digest.update((byte) (value >>> 16));
        digest.update((byte) (value >>> 8));
        digest.update((byte) value);
    }

    static void writeShort(short value, Digest digest) {
        digest.update((byte) (value >>> 8));
        digest.update((byte) value);
    }

    static void writeBytes(byte[] bytes, Digest digest) {
        digest.update(bytes, 0, bytes.length);
    }

    /**
     * Adds a message to the one-time signature hash of a builder.
     */
    static void update(byte[] message, SignatureBuilder builder) {
        builder.update(message, 0, message.length);
    }
}
