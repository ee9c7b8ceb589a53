package unnamed;

import java.nio.ByteBuffer;

/**
 * Encodes text to UTF-8 into a buffer and decodes it back; {@link #getDefault()} gives the codec
 * that tables read their strings with.
 */
public abstract class Utf8CodecBase {
    private static Utf8Codec defaultCodec;

    /**
     * @return the number of bytes str takes in UTF-8
     */
    public abstract int encodedLength(CharSequence str);

    /**
     * Writes str in UTF-8 at the buffer's position and moves the position past it.
     */
    public abstract void encode(CharSequence str, ByteBuffer buffer);

    /**
     * @return the text of the length bytes at offset
     */
    public abstract String decode(ByteBuffer buffer, int offset, int length);

    /**
     * @return the shared codec, made on first use
     */
    public static synchronized Utf8Codec getDefault() {
        if (defaultCodec == null) {
            defaultCodec = new Utf8Codec();
        }
        return defaultCodec;
    }
}
