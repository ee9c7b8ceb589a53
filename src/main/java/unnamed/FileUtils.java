package unnamed;

import android.content.Context;
import android.os.UserManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * File helpers of the magazine: existence checks, deletes that log, text reads and the content
 * hash that guards custom pictures against outside changes.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * System property that turns on the hash check of custom pictures.
     */
    private static final String HASH_CHECK_PROPERTY = "magazine.picture.hashCheck";

    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    /**
     * @param path the path
     * @return whether a file or directory is at the path; false for a null or empty path
     */
    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * @param path the path
     * @return whether a regular file is at the path; false for a null or empty path
     */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * @param path the path
     * @return the file at the path, or null for a null or empty path
     */
    public static File getFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * Deletes a file and logs a failure with the caller's label.
     *
     * @param file the file
     * @param label the caller's label for the log
     * @return true when the file is gone afterwards (deleted now or not there)
     */
    public static boolean deleteFile(File file, String label) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        boolean isDeleted = file.delete();
        if (!isDeleted) {
            Logger.warn(TAG, label + " delete file failed: " + file.getName());
        }
        return isDeleted;
    }

    /**
     * Reads a whole file as UTF-8 text.
     *
     * @param path the path
     * @return the text, or "" when there is no readable file
     */
    public static String readFileToString(String path) {
        if (!fileExists(path)) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            Logger.warn(TAG, "readFileToString failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    /**
     * @return whether custom pictures are checked against their stored content hash
     */
    public static boolean isHashCheckEnabled() {
        return Boolean.getBoolean(HASH_CHECK_PROPERTY);
    }

    /**
     * SHA-256 of a file's content as lower-case hex.
     *
     * @param path the path
     * @return the hash, or "" when the file can't be read
     */
    public static String calculateHash(String path) {
        if (!fileExists(path)) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.warn(TAG, "calculateHash failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    /**
     * Describes a file for a log: its name, size and last change time.
     *
     * @param path the path
     * @return the description
     */
    public static String getHashInfo(String path) {
        File file = getFile(path);
        if (file == null || !file.exists()) {
            return "file not exists";
        }
        return "name:" + file.getName() + ", length:" + file.length() + ", lastModified:" + file.lastModified();
    }

    /**
     * Names a file for a log without its folders.
     *
     * @param path the path
     * @return the file's name, or "" for a null or empty path
     */
    public static String getDisplayName(String path) {
        File file = getFile(path);
        return file == null ? "" : file.getName();
    }

    /**
     * @return whether the user's credential-protected storage is unlocked, so that picture files
     *     can be read, checked and deleted
     */
    public static boolean isUserUnlocked() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager == null || userManager.isUserUnlocked();
    }
}
