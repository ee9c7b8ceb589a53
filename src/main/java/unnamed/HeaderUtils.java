package unnamed;

import net.lingala.zip4j.exception.ZipException;

/**
 * Looks up headers in the central directory of a zip model.
 */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    /**
     * The header of the entry named fileName, or null when the archive has none. Names written with
     * "\\" separators match too.
     */
    public static CentralDirectoryHeader getFileHeader(Settings2 settings, String fileName) throws ZipException {
        if (!ZipUtils.isNotEmpty(fileName)) {
            throw new ZipException("file name is null or empty, cannot look up its header");
        }
        if (settings == null || settings.getCentralDirectory() == null || settings.getCentralDirectory().getFileHeaders() == null) {
            return null;
        }
        String alternative = fileName.replace('\\', '/');
        for (CentralDirectoryHeader header : settings.getCentralDirectory().getFileHeaders()) {
            String name = header.getFileName();
            if (name != null && (name.equals(fileName) || name.replace('\\', '/').equals(alternative))) {
                return header;
            }
        }
        return null;
    }
}
