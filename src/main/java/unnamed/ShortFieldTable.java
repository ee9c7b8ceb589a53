/*
 * Reads 16-bit fields from a ByteBuffer, using FlatTable's offset lookup.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ShortFieldTable extends FlatTable {

    public ShortFieldTable setShortField(int relativeOffset, ByteBuffer ab) {
        init(relativeOffset, 2, ab);
        return this;
    }

    public short getShortField(int relativeOffset) {
        int oStart = offsetOf(relativeOffset);
        short value = buffer.getShort(oStart);
        return value;
    }

    public int getUnsignedShort(int relativeOffset) {
        // Masking gives 0 to 65535, e.g. a stored -1 reads as 65535.
        return getShortField(relativeOffset) & 0xFFFF;
    }
}
