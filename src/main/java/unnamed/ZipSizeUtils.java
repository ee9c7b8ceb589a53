package unnamed;

/**
 * Sizes read from 4-byte header fields.
 */
public final class ZipSizeUtils {
    private static final long UNSIGNED_INT_MASK = 0xFFFFFFFFL;

    private ZipSizeUtils() {
    }

    /**
     * A negative size is a 32-bit field that was read as a signed int; it is turned back into the
     * unsigned value it holds.
     */
    public static long toUnsignedSize(long size) {
        return size < 0 ? size & UNSIGNED_INT_MASK : size;
    }
}
