package unnamed;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Checks the files the magazine downloads or copies before it uses them.
 */
public final class FileChecker {
    /**
     * The file is there, readable and, where asked, a picture.
     */
    public static final int CHECK_OK = 0;

    /**
     * No readable regular file at a valid path.
     */
    public static final int FILE_INVALID = 1;

    /**
     * The file is empty.
     */
    public static final int FILE_EMPTY = 2;

    /**
     * The file can't be read as a picture.
     */
    public static final int NOT_PICTURE = 3;

    private static final String TAG = "FileChecker";

    private FileChecker() {
    }

    /**
     * @param path the path
     * @return whether something is at the path; false for a null or empty path
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * @param path the path
     * @return the part after the last separator, "" for a null or empty path
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * A file passes when its path is valid and it is a regular file that can be read and written;
     * with needContent it must also hold some bytes.
     *
     * @param file the file
     * @param needContent whether an empty file fails
     * @return whether the file passes
     */
    public static boolean checkFile(File file, boolean needContent) {
        if (file == null || !PathChecker.isValidPath(file.getPath())) {
            Logger.warn(TAG, "checkFile invalid path");
            return false;
        }
        if (!file.isFile() || !file.canRead() || !file.canWrite()) {
            Logger.warn(TAG, "checkFile not a usable file: " + file.getName());
            return false;
        }
        return !needContent || file.length() > 0;
    }

    /**
     * Checks a downloaded picture.
     *
     * @param path the path
     * @param needDecode whether the file must also read as a picture
     * @return {@link #CHECK_OK} or the reason it failed
     */
    public static int checkPicFile(String path, boolean needDecode) {
        if (!PathChecker.isValidPath(path)) {
            return FILE_INVALID;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return FILE_INVALID;
        }
        if (file.length() == 0) {
            return FILE_EMPTY;
        }
        if (needDecode) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                Logger.warn(TAG, "checkPicFile not a picture: " + file.getName());
                return NOT_PICTURE;
            }
        }
        return CHECK_OK;
    }
}
