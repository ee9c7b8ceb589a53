/*
 * Reads fields from a FlatBuffers-style ByteBuffer. A table's position holds a signed int that
 * leads back to its vtable, whose 16-bit entries give each field's offset within the table, with
 * zero meaning the field is absent. Static helpers follow relative int offsets to strings,
 * sub-tables and vectors, while the instance methods work on the table set by init, which must run
 * first. Strings and vectors are stored as an int length followed by their bytes or elements.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Comparator;

public class Table {
    protected ByteBuffer bb;
    protected int pos;  // The location of the current table.
    private int vtable;
    private int vtableLength;
    Utf8Codec utf8 = Utf8Codec.getDefault();

    protected static boolean hasIdentifier(ByteBuffer bb, String ident) {

        if (ident.length() != 4) {
            throw new AssertionError("FlatBuffers: file identifier must be length 4");
        }
        for (int i = 0; i < 4; i++) {
            // The four identifier bytes sit at position + 4, right after the root offset, and are
            // compared one char per byte.
            if (ident.charAt(i) != (char) bb.get(bb.position() + 4 + i)) {
                return false;
            }
        }

        return true;
    }

    protected static int indirect(int offset, ByteBuffer bb) {
        // The int stored at offset is relative to offset itself; for example, offset 8 holding 12
        // gives 20.
        return offset + bb.getInt(offset);
    }

    protected static int getOffset(int bb_pos, int length, ByteBuffer bb) {
        // Treats the last length bytes of the buffer as a region starting at vtableStart. It finds
        // the vtable by subtracting the int stored there, reads the 16-bit slot at bb_pos within
        // it, and rebases the result by vtableStart.
        int vtableStart = bb.capacity() - length;
        return bb.getShort(bb_pos + vtableStart - bb.getInt(vtableStart)) + vtableStart;
    }

    protected static String readString(int offset, ByteBuffer bb, Utf8Codec utf8) {
        offset += bb.getInt(offset);
        int length = bb.getInt(offset);
        // The bytes start right after the 4-byte length prefix.
        return utf8.decode(bb, offset + 4, length);
    }

    protected static Table initAt(Table table, int offset, ByteBuffer bb) {
        table.init(indirect(offset, bb), bb);
        return table;
    }

    protected static int compareStrings(int offset_1, int offset_2, ByteBuffer bb) {
        offset_1 += bb.getInt(offset_1);
        offset_2 += bb.getInt(offset_2);
        int len_1 = bb.getInt(offset_1);
        int len_2 = bb.getInt(offset_2);
        int startPos_1 = offset_1 + 4;
        int startPos_2 = offset_2 + 4;
        int len = Math.min(len_1, len_2);
        for (int i = 0; i < len; i++) {
            //在首个不同的字节处，返回两个byte值之差
            if (bb.get(i + startPos_1) != bb.get(i + startPos_2))
                return bb.get(i + startPos_1) - bb.get(i + startPos_2);
        }

        // With an equal prefix the shorter value sorts first; for example, "ab" against "abc"
        // gives -1.
        return len_1 - len_2;
    }

    protected static int compareBytes(int offset_1, byte[] key, ByteBuffer bb) {
        offset_1 += bb.getInt(offset_1);
        int len_1 = bb.getInt(offset_1);
        int len_2 = key.length;
        int startPos_1 = offset_1 + 4;
        int len = Math.min(len_1, len_2);
        for (int i = 0; i < len; i++) {
            if (bb.get(i + startPos_1) != key[i])
                return bb.get(i + startPos_1) - key[i];
        }
        return len_1 - len_2;
    }

    protected int indirectField(int field) {
        return field + bb.getInt(field);
    }

    protected int vtableEntry(int index) {
        // An index beyond this table's vtable reads as 0, the same as an absent field.
        return index < vtableLength ? bb.getShort(vtable + index) : 0;
    }

    public void reset() {
        init(0, null);
    }

    protected void init(int i, ByteBuffer byteBuffer) {
        bb = byteBuffer;
        if (byteBuffer != null) {
            pos = i;
            // The vtable is found by subtracting the signed int at the table start, and its first
            // short holds the vtable length.
            vtable = pos - byteBuffer.getInt(i);
            vtableLength = bb.getShort(vtable);
        } else {
            // A null buffer sets every offset back to zero; reset relies on this.
            pos = 0;
            vtable = 0;
            vtableLength = 0;
        }
    }

    protected String readStringField(int index) {
        return Table.readString(index, bb, utf8);
    }

    protected Table initAtField(Table table, int pos) {
        return Table.initAt(table, pos, bb);
    }

    protected int vector(int pos) {
        // pos is a field offset relative to the table. The result skips the 4-byte count to point
        // at the first element.
        pos += this.pos;
        pos += bb.getInt(pos);
        return pos + 4;
    }

    protected ByteBuffer vectorAsByteBuffer(int vector_offset, int elem_size) {
        int o = vtableEntry(vector_offset);
        if (o == 0) {
            return null;
        }
        // The duplicate keeps position and limit changes away from the shared buffer and reads as
        // little-endian.
        ByteBuffer bb = this.bb.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int vectorPos = vector(o);
        ((Buffer) bb).position(vectorPos);
        ((Buffer) bb).limit(vectorPos + vectorLength(o) * elem_size);
        return bb;
    }

    protected ByteBuffer vectorAsByteBuffer(ByteBuffer bb, int vector_offset, int elem_size) {
        int o = vtableEntry(vector_offset);
        if (o == 0) {
            return null;
        }
        int vectorPos = vector(o);
        ((Buffer) bb).rewind();
        ((Buffer) bb).limit(vectorPos + vectorLength(o) * elem_size);
        ((Buffer) bb).position(vectorPos);
        return bb;
    }

    protected int vectorLength(int pos) {
        pos += this.pos;
        pos += bb.getInt(pos);
        return bb.getInt(pos);
    }

    public ByteBuffer getByteBuffer() {
        return bb;
    }

    protected int compareKeys(Integer compare_elem1, Integer compare_elem2, ByteBuffer bb) {
        // Returns 0 here, so sortOffsets keeps the original order (object sorting is stable)
        // unless a subclass overrides this.
        return 0;
    }

    protected void sortOffsets(int[] offset, ByteBuffer bb) {
        // The offsets are boxed because Arrays.sort takes a Comparator only for object arrays.
        Integer[] compares_box = new Integer[offset.length];
        for (int i = 0; i < offset.length; i++)
            compares_box[i] = offset[i];
        Arrays.sort(compares_box, new Comparator<Integer>() {
            @Override
            public int compare(Integer compare_elem1, Integer compare_elem2) {
                return compareKeys(compare_elem1, compare_elem2, bb);
            }
        });
        for (int i = 0; i < offset.length; i++)
            offset[i] = compares_box[i].intValue();
    }
}
