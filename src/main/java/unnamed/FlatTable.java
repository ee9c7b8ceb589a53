package unnamed;

import java.nio.ByteBuffer;

/**
 * A vector inside a flat buffer: a length (an int just before the first element) followed by
 * elements of one size. Subclasses read the elements.
 */
public class FlatTable {
    protected ByteBuffer buffer;

    private int vector;

    private int length;

    private int elementSize;

    /**
     * Points at the vector whose first element is at offset vector of bb.
     */
    protected void init(int vector, int elementSize, ByteBuffer bb) {
        this.buffer = bb;
        if (bb != null) {
            this.vector = vector;
            this.length = bb.getInt(vector - Integer.BYTES);
            this.elementSize = elementSize;
        } else {
            this.vector = 0;
            this.length = 0;
            this.elementSize = 0;
        }
    }

    /**
     * @return the buffer offset of element j
     */
    protected int offsetOf(int j) {
        return vector + j * elementSize;
    }

    /**
     * @return the number of elements
     */
    public int length() {
        return length;
    }
}
