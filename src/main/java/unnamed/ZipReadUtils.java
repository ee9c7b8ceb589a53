package unnamed;

import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.util.Zip4jUtil;
import net.lingala.zip4j.model.LocalFileHeader;

/**
 * Reading helpers for the entry input streams.
 */
public final class ZipReadUtils {
    private ZipReadUtils() {
    }

    /**
     * Reads until len bytes are in b or the entry ends; -1 when nothing was left.
     */
    public static int readInto(RawZipFile zipFile, byte[] b, int off, int len) throws IOException {
        return Zip4jUtil.readFully(zipFile, b, off, len);
    }

    /**
     * The method the data was compressed with; for AES entries the one named in their AES record.
     */
    public static CompressionMethod getCompressionMethod(LocalFileHeader localFileHeader) throws ZipException {
        return Zip4jUtil.getCompressionMethod(localFileHeader);
    }
}
