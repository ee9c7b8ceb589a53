package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a downloaded HEIC picture into a JPEG file, with the platform's image decoder.
 */
public final class HeicConverter {
    private static final String TAG = "HeicConverter";
    private static final int JPEG_QUALITY = 95;

    private HeicConverter() {
    }

    /**
     * @param heic the HEIC file
     * @param jpg the JPEG file to write (replaced when it exists)
     * @param title the picture's title, for the log
     * @return whether a non-empty JPEG was written
     */
    public static boolean convertToJpg(File heic, File jpg, String title) {
        if (heic == null || jpg == null || !heic.isFile()) {
            Logger.warn(TAG, "convertToJpg: no source, title:" + title);
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(heic.getPath());
        if (bitmap == null) {
            Logger.warn(TAG, "convertToJpg: cannot decode, title:" + title);
            return false;
        }
        boolean written;
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Logger.warn(TAG, "convertToJpg: " + e.getClass().getSimpleName() + ", title:" + title);
            return false;
        } finally {
            bitmap.recycle();
        }
        return written && jpg.length() > 0;
    }
}
