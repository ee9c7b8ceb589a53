/*
 * Holds reusable working arrays, all allocated once in the constructor: two int tables of
 * options.tableSize and a byte buffer of options.byteBufferSize.
 */
package unnamed;

class ScratchBuffers {
    final byte[] buffer;
    final int[] counts;
    final int[] values;

    public ScratchBuffers(ScratchConfig options) {
        counts = new int[options.tableSize];
        buffer = new byte[options.byteBufferSize];
        values = new int[options.tableSize];
    }
}
