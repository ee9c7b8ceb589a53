package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * SHA-256 digests of files, as lower-case hex.
 */
public final class FileDigestUtils {
    private FileDigestUtils() {
    }

    /**
     * @param file the file
     * @return the file's SHA-256 as lower-case hex, "" when it can't be read
     */
    public static String computeDigest(File file) {
        if (file == null) {
            return "";
        }
        return FileUtils.calculateHash(file.getPath());
    }

    /**
     * @param file the file
     * @param expected the expected SHA-256 in hex (either case)
     * @return whether the file can be read and its digest equals the expected one
     */
    public static boolean verifyHash(File file, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        String actual = computeDigest(file);
        return !actual.isEmpty() && actual.equalsIgnoreCase(expected);
    }
}
