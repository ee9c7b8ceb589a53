package unnamed;

import java.nio.ByteBuffer;

/**
 * A table that is an element of a vector of tables in a flat buffer.
 */
public class SegmentTable extends Table {
    /**
     * Points table at the table that the offset stored at offset of bb refers to.
     *
     * @return table
     */
    public static SegmentTable initAt(SegmentTable table, int offset, ByteBuffer bb) {
        table.init(indirect(offset, bb), bb);
        return table;
    }
}
