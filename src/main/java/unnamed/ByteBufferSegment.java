package unnamed;

import java.nio.ByteBuffer;

/**
 * One instance can be reset onto a new buffer and reused.
 */
public final class ByteBufferSegment extends FlatTable {

    /**
     * Resets this segment onto the given buffer.
     * @return this segment.
     */
    public ByteBufferSegment feedBuffer(int bufferHeaderOff, int length, ByteBuffer buffer) {
        // Returns this, so a call can be chained.
        init(bufferHeaderOff, length, buffer);
        return this;
    }

    /**
     * Initializes {@code parent} at the position of the given entry of this segment.
     * @return the initialized object.
     */
    public SegmentTable createSegment(SegmentTable parent, int bufferPosition) {
        // The entry position is turned into a buffer offset before parent is initialized.
        return SegmentTable.initAt(parent, offsetOf(bufferPosition), buffer);
    }
}
