package unnamed;

import java.io.File;

/**
 * Checks file paths before the app writes to them.
 */
public final class FileValidator {
    private FileValidator() {
    }

    /**
     * @param file the file
     * @param mustExist whether the file must already be a regular file
     * @return whether the path is valid (see PathChecker) and, when asked, the file exists
     */
    public static boolean isFilePathValid(File file, boolean mustExist) {
        if (file == null || !PathChecker.isValidPath(file.getPath())) {
            return false;
        }
        return !mustExist || file.isFile();
    }
}
