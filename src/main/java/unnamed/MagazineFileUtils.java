/*
 * Maps magazine picture file names into per-purpose directories under the data directory and
 * manages the copies derived from them. getFilePathByType swaps a path's directory for the one
 * registered for a type, and on fold screens it also tags favorite names with the display mode.
 * getRelatedFiles uses it to list a picture's magazine, landscape, scale, decrypted-scale and
 * download variants, which removeRelatedFiles deletes one by one. saveLowDensityFile writes a
 * downscaled, cropped JPEG into the scale directory through resizePic and getScaledBitmap. All
 * state is static, and the type-to-directory table is filled once when the class loads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.keyguard.support.magazine.BigPictureManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Optional;

public class MagazineFileUtils {
    /**
     * Base directory; with a data directory of /data it reads /data/magazine/. Every *_DIR below
     * appends to it and ends with a separator, so a bare file name can be concatenated directly.
     */
    public static final String MAGAZINE_DIR = Environment.getDataDirectory() + File.separator + "magazine" + File.separator;

    public static final String FAVORITE_DIR = MagazineUtils2.PICTURES_DIR_PATH;

    public static final String SCALE_DIR = MAGAZINE_DIR + "scale" + File.separator;

    public static final String DOWN_DIR = MAGAZINE_DIR + "down" + File.separator;

    public static final String ICON_DIR = MAGAZINE_DIR + "icon" + File.separator;

    public static final String HIAD_DIR = MAGAZINE_DIR + "hiad" + File.separator;

    public static final String CACHE_DIR = MAGAZINE_DIR + ".cache" + File.separator;

    public static final int TYPE_MAGAZINE = 1;
    public static final int TYPE_FAVORITE = 2;
    public static final int TYPE_SCALE = 3;
    /**
     * Has the same value as TYPE_FAVORITE, so getFilePathByType treats the two identically,
     * including the fold-screen name suffix.
     */
    public static final int TYPE_FAVORITE_SUFFIXED = 2;
    private static final int DEFAULT_TYPE = TYPE_MAGAZINE;
    private static final String TAG = "MagazineHiddenUtils";
    public static final String TEMP_IMAGE_SUFFIX = ".tmp.jpg";
    /**
     * Registered in dirByType below, so getFilePathByType resolves it to DOWN_DIR.
     */
    private static final int TYPE_DOWNLOAD = 4;

    /**
     * Appended to the full scale-directory path, giving names such as …/scale/pic.jpg.decrypt.jpg.
     */
    private static final String DECRYPTED_SUFFIX = ".decrypt.jpg";
    private static final int BUFFER_SIZE = 8192;
    private static final int PREVIEW_HEIGHT = 720;
    private static final Uri UNLOCK_URI = Uri.parse("content://com.android.huawei.magazineunlock/shared_prefs");

    private static final int NO_VALUE = -1;
    private static final String METHOD_GET_PREF = "get_pref";
    private static final String SECRET_VALUE_KEY = "secret_value";

    private static int cachedDisplayMode = NO_VALUE;

    /**
     * Directories registered for types 1 to 4. Any other type is missing here, and
     * getFilePathByType then returns its input unchanged.
     */
    private static SparseArray<String> dirByType = new SparseArray<>();

    static {
        dirByType.put(TYPE_MAGAZINE, MAGAZINE_DIR);
        dirByType.put(TYPE_FAVORITE, FAVORITE_DIR);
        dirByType.put(TYPE_SCALE, SCALE_DIR);
        dirByType.put(TYPE_DOWNLOAD, DOWN_DIR);
    }

    /**
     * Inserts "_" plus the current fold display mode before the last dot, turning a.b.jpg into
     * a.b_<mode>.jpg. Names on non-fold devices, names without a dot, and empty names are returned
     * unchanged.
     */
    private static String completeFavoriteFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            Logger.warn("MagazineHiddenUtils", "completeFavoriteFileName, fileName is empty");
            return fileName;
        }

        if (!DeviceUtils.isFoldScreen()) {
            return fileName;
        }

        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            return fileName;
        }
        String preName = fileName.substring(0, dotIndex);
        String extension = fileName.substring(dotIndex);

        return preName + "_" + HwFoldScreenManagerEx.getDisplayMode() + extension;
    }

    /**
     * Keeps only the last name component of the input and prefixes the type's directory. For
     * example, ("/x/y/pic.jpg", TYPE_SCALE) gives SCALE_DIR + "pic.jpg". Empty or null input, or
     * an unregistered type, returns the input as given.
     */
    public static String getFilePathByType(String fullPathName, int type) {
        if (TextUtils.isEmpty(fullPathName)) {
            return fullPathName;
        }
        String dir = dirByType.get(type);
        if (dir == null) {
            return fullPathName;
        }
        String fileName = new File(fullPathName).getName();
        if (type == TYPE_FAVORITE) {
            fileName = completeFavoriteFileName(fileName);
        }
        return dir + fileName;
    }

    /**
     * Deletes the file at the given path. A null or empty path, or a path that names no file,
     * deletes nothing and gives false.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        return FileHelper.deleteFile(file, TAG);
    }

    /**
     * Returns canonical paths in a fixed order. The order is: the magazine-directory copy, then
     * the landscape picture with its scale, decrypted-scale and download copies (only when
     * BigPictureManager returns a non-empty path), then the scale, decrypted-scale and download
     * copies of the magazine picture. An IOException stops the list at that point and returns the
     * entries added so far. Empty input gives an empty list.
     */
    public static ArrayList<String> getRelatedFiles(String fullPathName) {
        ArrayList<String> files = new ArrayList<>();
        String picPath = getFilePathByType(fullPathName, TYPE_MAGAZINE);
        if (TextUtils.isEmpty(picPath)) {
            return files;
        }
        try {
            // The first entry is the copy in MAGAZINE_DIR with the same file name, which need not
            // be fullPathName itself.
            files.add(new File(picPath).getCanonicalPath());
            String landPicPath = BigPictureManager.getLandPicurePath(picPath);
            if (!TextUtils.isEmpty(landPicPath)) {
                files.add(new File(landPicPath).getCanonicalPath());
                files.add(new File(getFilePathByType(landPicPath, TYPE_SCALE)).getCanonicalPath());
                files.add(new File(getFilePathByType(landPicPath, TYPE_SCALE)
                    + DECRYPTED_SUFFIX).getCanonicalPath());
                files.add(new File(getFilePathByType(landPicPath, TYPE_DOWNLOAD)).getCanonicalPath());
            } else {
                Logger.warn(TAG, "getRelatedFiles : landPicPath is null");
            }

            files.add(new File(getFilePathByType(picPath, TYPE_SCALE)).getCanonicalPath());
            files.add(new File(getFilePathByType(picPath, TYPE_SCALE) + DECRYPTED_SUFFIX).getCanonicalPath());
            files.add(new File(getFilePathByType(picPath, TYPE_DOWNLOAD)).getCanonicalPath());
        } catch (IOException e) {
            Logger.error(TAG, "IOException");
        }
        return files;
    }

    /**
     * Decodes srcFile and fits it to a target box PREVIEW_HEIGHT pixels wide whose height keeps
     * the source aspect ratio. Failed decoding gives an empty Optional.
     */
    private static Optional<Bitmap> getScaledBitmap(File srcFile) {
        Bitmap src = SafeBitmapFactory.decodeFile(srcFile.getPath()).orElse(null);
        if (src == null) {
            Logger.warn(TAG, "bitmap is null");
            return Optional.empty();
        }
        int previewHeight = PREVIEW_HEIGHT;
        // This value serves as the target height, despite its name. For a 1440x1440 source it is
        // 720*1440/1440 = 720, so the box is 720 wide by 720 high.
        int dstWidth = PREVIEW_HEIGHT * src.getHeight() / src.getWidth();
        try {
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            if (srcWidth > 0 && srcHeight > 0) {
                // Integer division gives 0 when the width exceeds 720 times the height. For
                // example, a 2000x2 source gives 0, so the box becomes a square of the shorter
                // side (2x2), which the code below then crops from the horizontal centre.
                if (dstWidth <= 0) {
                    int tmp = (srcWidth < srcHeight) ? srcWidth : srcHeight;
                    previewHeight = tmp;
                    dstWidth = tmp;
                }
                float srcRatio = ((float) srcHeight) / srcWidth;
                float dstRatio = ((float) dstWidth) / previewHeight;
                // With a non-zero dstWidth, the ratios differ only by truncation (under 1/720), so
                // this is true exactly when the source is wider than PREVIEW_HEIGHT. Because
                // dstWidth is then floor(720h/w) < h, sources 720 wide or narrower are returned
                // unchanged.
                if (Math.abs(srcRatio - dstRatio) >= 0.1f || srcHeight > dstWidth) {
                    // When truncation made dstRatio smaller, the picture is scaled to
                    // PREVIEW_HEIGHT wide with its own ratio, and the top needHeight rows are
                    // kept.
                    if (srcRatio > dstRatio) {
                        int needWidth = srcWidth >= previewHeight ? previewHeight : srcWidth;
                        int needHeight = (int) ((float) needWidth * dstRatio);
                        if (srcWidth >= previewHeight) {
                            src = Bitmap.createScaledBitmap(src, needWidth,
                                    (int) (((float) needWidth) * srcRatio), true);
                        }
                        return Optional.ofNullable(Bitmap.createBitmap(src, 0, 0, needWidth, needHeight));
                    }
                    // For equal ratios, the picture is scaled to the box height and cropped
                    // horizontally around the centre. For 1440x1440 this scales to 720x720 and
                    // crops at x = 0, giving 720x720.
                    int needHeightScaled = srcHeight >= dstWidth ? dstWidth : srcHeight;
                    int needWidthScaled = (int) (((float) needHeightScaled) / dstRatio);
                    int needWidthOriginal = (int) (((float) needHeightScaled) / srcRatio);
                    if (srcHeight >= dstWidth) {
                        src = Bitmap.createScaledBitmap(src, needWidthOriginal, needHeightScaled, true);
                    }
                    return Optional.ofNullable(Bitmap.createBitmap(src, (needWidthOriginal - needWidthScaled) / 2, 0,
                            needWidthScaled, needHeightScaled));
                }
                return Optional.of(src);
            }
            return Optional.of(src);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "getScaledBitmap IllegalArgumentException ");
        } catch (Exception e) {
            Logger.warn(TAG, " getScaledBitmap cause Exception");
        } catch (OutOfMemoryError e) {
            Logger.warn(TAG, " getScaledBitmap OutOfMemoryError");
        }
        // Reached only after a caught exception or OutOfMemoryError. It returns whatever src holds
        // at that point: the decoded original, or the scaled but uncropped bitmap.
        return Optional.ofNullable(src);
    }

    /**
     * Each deletion result is logged, and a failed deletion does not stop the remaining ones.
     */
    public static void removeRelatedFiles(String fullPathName) {
        if (TextUtils.isEmpty(fullPathName)) {
            return;
        }
        ArrayList<String> files = getRelatedFiles(fullPathName);
        int size = files.size();
        for (int index = 0; index < size; ++index) {
            Logger.info(TAG, "remove related file  :"
                + FileHelper.deleteFile(new File(files.get(index)), TAG));
        }
    }

    /**
     * Writes the scaled bitmap to dst as a JPEG at quality 100, and the stream is closed in
     * finally on every path. It returns false when decoding, compressing, opening or writing
     * fails, and true only after a successful compress and flush.
     */
    private static boolean resizePic(File src, File dst) {
        OutputStream out = null;
        try {
            Optional<Bitmap> bm = getScaledBitmap(src);
            if (!bm.isPresent()) {
                return false;
            }
            out = new FileOutputStream(dst.getPath());
            if (!bm.get().compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                Logger.error(TAG, "resizePic compress fail");
                return false;
            }
            out.flush();
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "resizePic FileNotFoundException");
            return false;
        } catch (IOException e) {
            Logger.error(TAG, "resizePic IOException");
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.error(TAG, "resizePic out.close fail");
                }
            }
        }
        return true;
    }

    /**
     * The target is the file of the same name in SCALE_DIR. Any existing file there is deleted
     * before resizePic writes the new copy, and the result of resizePic is returned.
     */
    public static boolean saveLowDensityFile(File srcFile) {
        if (srcFile == null) {
            Logger.warn(TAG, "saveLowDensityFile invalid src file");
            return false;
        } else {
            File tempFile = new File(getFilePathByType(srcFile.getPath(), TYPE_SCALE));
            if (tempFile.exists()) {
                FileHelper.deleteFile(tempFile, TAG);
            }
            return resizePic(srcFile, tempFile);
        }
    }
}
