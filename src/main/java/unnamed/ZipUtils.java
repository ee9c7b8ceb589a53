package unnamed;

import net.lingala.zip4j.model.enums.CompressionMethod;

/**
 * Small checks used while writing entries.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * The method the entry's data is compressed with (the header holds the real one, also for AES
     * entries).
     */
    public static CompressionMethod getCompressionMethod(AbstractZipFileHeader header) {
        return header.getCompressionMethod();
    }
}
