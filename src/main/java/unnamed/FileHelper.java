/*
 * Static file utilities for deleting, copying, moving and renaming files and folders, plus a check
 * that flags a picture file as fake. moveFile copies into a sibling .tmp file through copyStream,
 * and finishMove then deletes the temp file, deletes it and posts an error report to the UI
 * handler, or renames it onto the destination. The report carries the picture count last stored by
 * setPictureCount, which is shared static state. Deleting and renaming go through deleteFile and
 * renameWithLog, which log failures and return false instead of throwing.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FileHelper {
    private static final boolean DEBUG = false;
    private static final int NONE = -1;
    /**
     * Upper bound in bytes on what readFileToString will read; anything larger gives an empty
     * string.
     */
    private static final int MAX_READ_SIZE = 300;
    private static final String UTF8_CHARSET = "UTF-8";
    private static final String TAG = "FileHelper";
    /**
     * Chunk size for copyStream: 8 * 1024 = 8192 bytes per read.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Fetched once when the class loads; finishMove posts sUploadRunner to it.
     */
    private static Handler sUiHandler = AppContext.getUiHandler();
    /**
     * Written by setPictureCount and read when sUploadRunner builds its report.
     */
    private static int sPictureCount = 0;
    /**
     * Builds a report of a zero-length copy with the current time, the picture count and fixed
     * error text, then sends it through PictureErrorReporter; finishMove posts it.
     */
    private static Runnable sUploadRunner = new Runnable() {
        @Override
        public void run() {
            Logger.info(TAG, "Runnable for FileHelper sUploadRunner");
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = time.format(new Date(System.currentTimeMillis()));

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("copying_pictures_error", "Magazine picture length is 0.");
            params.put("pictures_counts", getPictureCount());
            params.put("time_error", date);
            params.put("fail_reason", "unknown");

            PictureErrorReporter.reportEvent(907030009, params);
        }
    };

    /**
     * The constructor is private because every member is static.
     */
    private FileHelper() {

    }

    /**
     * Copies until read returns -1 and writes only the bytes actually read, so a final partial
     * chunk of 100 bytes writes 100, not 8192; neither stream is closed here.
     */
    private static void copyStream(InputStream source, OutputStream dest) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int read = source.read(buffer);
            if (read == -1) {
                break;
            }
            dest.write(buffer, 0, read);
            // Flushes after every chunk so each chunk is pushed to the output before the next
            // read.
            dest.flush();
        }
    }

    /**
     * 当文件不存在或删除文件失败，都返回false,反之，都返回true
     */
    public static boolean deleteFile(File file, String msg) {
        boolean isSuccess = false;
        if (file == null) {
            Logger.warn(TAG, msg + ", try to delete, file is null");
            return false;
        }

        if (file.exists())  {
            isSuccess = file.delete();
        } else {
            Logger.warn(TAG, msg + ", try to delete, file is no exists");
        }

        if (!isSuccess) {
            Logger.info(TAG,msg + ", delete failed, file = " + file);
        }
        return isSuccess;
    }

    /**
     * 删除空文件夹
     */
    public static void deleteEmptyFolder(String file) {
        File folder = new File(file);
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            // A null listing, which File.listFiles returns on an I/O error, is handled like an
            // empty folder, so deletion is still attempted.
            if (files == null || files.length == 0) {
                deleteFile(folder, "deleteEmptyFolder");
            }
        }
    }

    /**
     * Deletes the children depth-first and then the path itself, because File.delete only removes
     * empty directories; a plain file skips the listing and is deleted directly.
     */
    public static void deleteFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            return;
        }
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteFolder(file.getPath());
                }
            }
        }
        deleteFile(folder, "deleteFolder");
    }

    public static void deletePublicFolder(String dir) {
        deleteFolder(Environment.getExternalStoragePublicDirectory(dir).getPath());
    }

    /**
     * Null or empty input comes back unchanged; otherwise the separator is appended only when dir
     * lacks a trailing slash, so "a/b" becomes "a/b/" and "a/b/" stays as it is.
     */
    public static String ensureTrailingSeparator(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return dir;
        } else {
            return dir.endsWith("/") ? dir : dir + File.separator;
        }
    }

    private static int getPictureCount() {
        return sPictureCount;
    }

    /**
     * Also returns true for an empty array, since no byte can differ.
     */
    private static boolean allBytesEqual(byte[] buf, byte value) {
        for (int i = 0; i < buf.length; i++) {
            if (buf[i] != value) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true (fake) for null info, an empty source path, an invalid or unreadable final
     * path, a final file shorter than the source, or one whose first 512-byte buffer holds a
     * single repeated value; read errors also leave the result true.
     */
    public static final boolean isFakeFile(BigPictureInfo info) {
        if (info == null) {
            return true;
        }

        String defaultSrcPath = info.getFilePath();
        if (TextUtils.isEmpty(defaultSrcPath)) {
            return true;
        }

        // The file actually checked is the one in the unlock directory named by the identity name;
        // defaultSrcPath is used only for its length.
        String finalPath = MagazineUtils2.UNLOCK_DIR_PATH + info.getIdentityName();

        if (!PathChecker.isPathValid(finalPath)) {
            Logger.warn(TAG, "isFakeFile check finalPath failed");
            return true;
        }

        File defaultFile = new File(defaultSrcPath);
        File finalFile = new File(finalPath);

        if (!finalFile.exists() || !finalFile.isFile() || !finalFile.canRead()) {
            Logger.warn(TAG, "file not exists or can't read");
            return true;
        }

        // A final copy shorter than the source counts as fake; for example, 1000 bytes against a
        // 2048-byte source returns true.
        if (finalFile.length() < defaultFile.length()) {
            return true;
        }

        byte[] buf = new byte[512];
        byte fill = (byte) 0;
        Arrays.fill(buf, fill);
        InputStream in = null;
        // the file counts as fake unless its first bytes differ from each other
        boolean isAllSame = true;
        try {
            in = new FileInputStream(finalFile);
            int read = in.read(buf);
            // A zero-byte read skips the comparison; otherwise any byte that differs from the
            // first marks the file as real.
            if (read != 0 && !allBytesEqual(buf, buf[0])) {
                isAllSame = false;
            }
        } catch (FileNotFoundException fe) {
            Logger.error(TAG, "isFakeFile FileNotFoundException");
        } catch (IOException e) {
            Logger.error(TAG, "isFakeFile IOException");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ie) {
                    Logger.error(TAG, "isFakeFile close IOException");
                }
            }
        }
        return isAllSame;
    }

    /**
     * Runs once per moveFile, after the copy attempt; each of the three outcomes returns after its
     * own action.
     */
    private static void finishMove(boolean isSuccess, File destTmpFile, String destPath) {
        if (!isSuccess) {
            deleteFile(destTmpFile, "move(srcPath, dstPath)");
            return;
        }

        // A zero-length temp file after a successful copy is removed and reported on the UI thread
        // instead of being renamed into place.
        if (destTmpFile.exists() && destTmpFile.length() == 0) {
            deleteFile(destTmpFile, "move(srcPath, dstPath), exception when picture length is 0");
            sUiHandler.post(sUploadRunner);
            return;
        }

        // ensureFile creates destPath's parent folders and an empty file there, and the temp file
        // is then renamed onto it.
        if (!TextUtils.isEmpty(destPath)) {
            File afterChangeDestFile = ensureFile(destPath);
            renameWithLog(destTmpFile, afterChangeDestFile, "move(srcPath, dstPath)");
        }
    }

    /**
     * Returns true without copying when destPath already exists. It returns false for an empty
     * path, a failed FileChecker check on the temp file, or a failed copy. The result reflects the
     * copy only, not whether the final rename succeeded.
     */
    public static boolean moveFile(String srcPath, String destPath) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            Logger.warn(TAG, "boolean move(),srcPath is null");
            return false;
        }
        File destFile = new File(destPath);
        if(destFile.exists()){
            return true;
        }
        // The copy goes to destPath + ".tmp", so destPath only appears after the data is written;
        // an existing temp file is reused and overwritten.
        File destTmpFile = new File(destPath + ".tmp");
        if (!destTmpFile.exists()) {
            destTmpFile = ensureFile(destPath+".tmp");
        }
        boolean res = FileChecker.checkFile(destTmpFile, false);
        if(!res){
            return false;
        }
        try {
            // try-with-resources closes both streams before finishMove renames or deletes the temp
            // file.
            try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destTmpFile)) {
                copyStream(in, out);
            }
            isSuccess = true;
        } catch (FileNotFoundException fe) {
            Logger.warn(TAG, "copyFileToGallery FileNotFoundException");
        } catch (IOException e) {
            Logger.warn(TAG, "copyFileToGallery IOException");
        }
        finishMove(isSuccess, destTmpFile, destPath);
        return isSuccess;
    }

    /**
     * Creates destDir if needed, logging a failure and carrying on, removes any existing destDir +
     * fileName, then renames originPath onto it. Paths are joined by plain concatenation, so
     * destDir needs a trailing separator; returns false when originPath is missing or is not a
     * regular file.
     */
    public static boolean renameFile(String fileName, String originPath, String destDir) {
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            boolean dirResult = destDirFile.mkdirs();
            if (!dirResult) {
                Logger.warn(TAG, "create directory failed");
            }
        }
        File originFile = new File(originPath);

        if (originFile.exists() && originFile.isFile()) {
            removeExistFileInDir(fileName, destDir);
            File destFile = new File(destDir + fileName);
            return renameWithLog(originFile, destFile, "renameFile");
        }
        return false;
    }

    /**
     * Renames each regular file from originDir into destDir and recurses into subfolders with
     * destDir + name + separator. Only files moved at this level are counted; the counts from
     * subfolders are not added.
     */
    public static int moveFileDir(String originDir, String destDir) {
        int count = 0;
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            boolean dirResult = destDirFile.mkdirs();
            if (!dirResult) {
                Logger.warn(TAG, "create directory failed");
            }
        }
        File originDirFile = new File(originDir);

        File[] files = originDirFile.listFiles();
        if (files == null) {
            return 0;
        }
        boolean result = false;
        for (File file : files) {
            if (file.isDirectory()) {
                moveFileDir(file.getPath(), destDir + file.getName() + File.separator);
                continue;
            }

            removeExistFileInDir(file.getName(), destDir);
            File destFile = new File(destDir + file.getName());
            result = renameWithLog(file, destFile, "moveFileDir");

            if (result) {
                count++;
            }
        }
        // Runs after the loop, so a folder whose files all moved is removed, while any leftover
        // file keeps it.
        deleteEmptyFolder(originDir);
        return count;
    }

    /**
     * 返回的file一定不为null,但是创建失败时文件可能不存在
     */
    public static File ensureFile(String str) {
        File file = new File(str);
        if(file.exists()){
            return file;
        }
        // Parent folders are created first because createNewFile fails when they are missing; a
        // bare file name has a null parent and skips this step.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            boolean dirResult = dir.mkdirs();
            if (!dirResult) {
                Logger.warn(TAG, "new file, mkdirs failed");
            }
        }
        try {
            boolean result = file.createNewFile();
            if (!result) {
                Logger.warn(TAG, "new file, create new file failed");
            }
        } catch (IOException e) {
            Logger.warn(TAG, "new file, IOException ");
        }
        return file;
    }

    /**
     * Returns an empty string for an empty path, a file larger than MAX_READ_SIZE (300) bytes, or
     * any I/O error; otherwise it decodes the bytes as UTF-8.
     */
    public static String readFileToString(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        InputStream in = null;
        try {
            File file = new File(filePath);
            in = new FileInputStream(file);
            // The value from available() serves as the file size for both the limit check and the
            // buffer length.
            int size = in.available();
            if (size > MAX_READ_SIZE) {
                Logger.info(TAG, "file size bigger than 2000, return empty, size = " + size);
                return "";
            }
            byte[] buffer = new byte[size];
            in.read(buffer);
            return new String(buffer, UTF8_CHARSET);
        } catch (IOException e) {
            // falls through to return an empty string
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ie) {
                    Logger.error(TAG, "readFileToString in.close IOException");
                }
            }
        }
        return "";
    }

    /**
     * Joins dir and fileName by concatenation, so dir needs a trailing separator; only a regular
     * file is deleted, and a directory with that name is left alone.
     */
    public static void removeExistFileInDir(String fileName, String dir) {
        File destFile = new File(dir + fileName);
        if (destFile.exists() && destFile.isFile()) {
            deleteFile(destFile, "removeExistFileInDir");
        }
    }

    /**
     * File.renameTo signals failure through its return value rather than throwing; null arguments
     * are logged and give false.
     */
    public static boolean renameWithLog(File oldFile, File newFile, String msg) {
        boolean isSuccess = false;
        if (oldFile != null && newFile != null) {
            isSuccess = oldFile.renameTo(newFile);
            if (!isSuccess) {
                Logger.info(TAG,msg + ", rename failed, oldFile = " + oldFile + ", newFile = " + newFile);
            }
        } else {
            Logger.warn(TAG, msg + ", try to rename, oldFile or newFile is null");
        }
        return isSuccess;
    }

    /**
     * Stored for the next zero-length error report that sUploadRunner builds.
     */
    public static void setPictureCount(int pictureCount) {
        sPictureCount = pictureCount;
    }
}
