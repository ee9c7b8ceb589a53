package unnamed;

/**
 * Sizes of the scratch buffers of one coding pass.
 */
class ScratchConfig {
    final int tableSize;

    final int byteBufferSize;

    ScratchConfig(int tableSize, int byteBufferSize) {
        this.tableSize = tableSize;
        this.byteBufferSize = byteBufferSize;
    }
}
