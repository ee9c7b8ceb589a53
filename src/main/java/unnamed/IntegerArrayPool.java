/*
 * Adapts plain int arrays to ArrayAdapterInterface: creates them by length, reports their length,
 * and counts 4 bytes per element under its own tag.
 */
package unnamed;

public final class IntegerArrayPool implements ArrayAdapterInterface<int[]> {
    private static final String TAG = "IntegerArrayPool";

    @Override
    public int getElementSize() {
        return 4;
    }

    @Override
    public int getLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
