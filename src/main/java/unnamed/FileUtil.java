package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * File path checks.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * A path is valid when it is absolute, has no "." or ".." steps (its canonical form is itself)
     * and, if it exists, is a directory.
     *
     * @param path the path
     * @return whether it is valid
     * @throws IOException when the canonical form cannot be read
     */
    public static boolean filePathIsValid(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            return false;
        }
        if (!file.getCanonicalPath().equals(file.getAbsolutePath())) {
            return false;
        }
        return !file.exists() || file.isDirectory();
    }

    /**
     * @param path the path
     * @return the file at the path, or null for a null or empty path
     */
    public static File getFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return new File(path);
    }
}
