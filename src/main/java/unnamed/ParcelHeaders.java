package unnamed;

import android.os.Parcel;

/**
 * Writes the header of an auto-parcel field: one int holding the field id in its low 16 bits and
 * the data size in its high 16 bits. A size that does not fit, or one that is only known once the
 * data is written, is marked with 0xFFFF and follows the header as an int of its own.
 */
public final class ParcelHeaders {
    private static final int SIZE_FOLLOWS = 0xFFFF;

    private ParcelHeaders() {
    }

    /**
     * Writes the header of a field whose data takes size bytes.
     */
    public static void writeHeader(Parcel out, int id, int size) {
        if (size >= SIZE_FOLLOWS) {
            out.writeInt((SIZE_FOLLOWS << 16) | id);
            out.writeInt(size);
        } else {
            out.writeInt((size << 16) | id);
        }
    }

    /**
     * Writes the header of a field whose size is not known yet and keeps room for it.
     *
     * @return the position where the field's data starts, to hand to {@link #finishVariableData}
     */
    public static int beginVariableData(Parcel out, int id) {
        out.writeInt((SIZE_FOLLOWS << 16) | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    /**
     * Fills in the size of the data written since {@link #beginVariableData} returned start.
     */
    public static void finishVariableData(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}
