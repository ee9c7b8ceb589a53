/*
 * Computes two zip header version fields from ZipParameters: the "version made by" bytes and the
 * version needed to extract.
 */
package unnamed;

import net.lingala.zip4j.headers.VersionMadeBy;
import net.lingala.zip4j.headers.VersionNeededToExtract;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.util.FileUtils;

public class ZipVersionUtils {
    /**
     * Writes two bytes: the specification version, then the host system code. The host is Windows
     * only when running on Windows without Unix mode, and Unix otherwise; the method returns
     * whatever out.writeBytes reports.
     */
    public static int writeVersionMadeBy(ZipParameters parameters, ZipOutput out) {
        byte[] data = new byte[]{VersionMadeBy.SPECIFICATION_VERSION.getCode(), VersionMadeBy.UNIX.getCode()};
        if (FileUtils.isWindows() && !parameters.isUnixMode()) {
            data[1] = VersionMadeBy.WINDOWS.getCode();
        }
        return out.writeBytes(data, 0);
    }

    /**
     * Later checks override earlier ones: a DEFLATE entry larger than 4294967295 bytes yields
     * ZIP_64_FORMAT, and AES encryption returns AES_ENCRYPTED whatever the method or size.
     */
    public static VersionNeededToExtract getVersionNeededToExtract(ZipParameters parameters) {
        VersionNeededToExtract version = VersionNeededToExtract.DEFAULT;
        if (parameters.getCompressionMethod() == CompressionMethod.DEFLATE) {
            version = VersionNeededToExtract.DEFLATE_COMPRESSED;
        }
        if (parameters.getEntrySize() > 4294967295L) {
            version = VersionNeededToExtract.ZIP_64_FORMAT;
        }
        if (parameters.isEncryptFiles() && parameters.getEncryptionMethod().equals(EncryptionMethod.AES)) {
            return VersionNeededToExtract.AES_ENCRYPTED;
        }
        return version;
    }
}
