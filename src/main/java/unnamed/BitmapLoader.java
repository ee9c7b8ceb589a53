package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

/**
 * Loads the bitmaps of the lock screen pictures: downloaded files, custom pictures and the
 * wallpaper behind a content URI. The legacy loader decodes with the plain platform decoder; the
 * other one goes through {@link SafeBitmapFactory}, which never throws.
 */
public final class BitmapLoader {
    private static final String TAG = "BitmapLoader";

    /** Type of the folder that holds the scaled, moved copy of a downloaded picture. */
    private static final int TYPE_SCALED_COPY = 1;

    private BitmapLoader() {
    }

    /**
     * Decodes a picture file. A protected download is kept as its scaled copy in the type-1
     * folder; that copy is read when it is there, else the file at the path.
     *
     * @param isEncrypted whether the picture is a protected download
     * @param picPath the picture's path
     * @return the bitmap, empty when it can't be decoded
     */
    public static Optional<Bitmap> decodeBitmapFile(boolean isEncrypted, String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return Optional.empty();
        }
        String path = picPath;
        if (isEncrypted) {
            String copyPath = MagazineFileUtils.getFilePathByType(picPath, TYPE_SCALED_COPY);
            if (!TextUtils.isEmpty(copyPath) && new File(copyPath).isFile()) {
                path = copyPath;
            }
        }
        try {
            return Optional.ofNullable(BitmapFactory.decodeFile(path));
        } catch (OutOfMemoryError | RuntimeException e) {
            Logger.error(TAG, "decodeBitmapFile: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }

    /**
     * @param context the context
     * @param path the custom picture's path
     * @param useLegacyLoader whether the platform decoder is used directly
     * @return the bitmap, empty when it can't be decoded
     */
    public static Optional<Bitmap> loadCustomBitmap(Context context, String path, boolean useLegacyLoader) {
        if (TextUtils.isEmpty(path)) {
            return Optional.empty();
        }
        return useLegacyLoader ? decodeBitmapFile(false, path) : SafeBitmapFactory.decodeFile(path);
    }

    /**
     * @param context the context whose resolver opens the URI
     * @param uri the wallpaper's URI
     * @param useLegacyLoader whether the platform decoder reads the URI's stream directly;
     *     otherwise {@link SafeBitmapFactory} decodes its file descriptor
     * @return the bitmap, empty when it can't be read or decoded
     */
    public static Optional<Bitmap> loadWallpaperBitmap(Context context, Uri uri, boolean useLegacyLoader) {
        if (context == null || uri == null) {
            return Optional.empty();
        }
        if (!useLegacyLoader) {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                return pfd == null ? Optional.empty() : SafeBitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            } catch (IOException | RuntimeException e) {
                Logger.error(TAG, "loadWallpaperBitmap: " + e.getClass().getSimpleName());
                return Optional.empty();
            }
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? Optional.empty() : Optional.ofNullable(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "loadWallpaperBitmap: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }
}
