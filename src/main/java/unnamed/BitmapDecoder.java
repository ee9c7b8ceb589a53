package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.FileDescriptor;

/**
 * Decodes bitmaps; a decoding failure or running out of memory gives null.
 */
public final class BitmapDecoder {
    private static final String TAG = "BitmapDecoder";

    private BitmapDecoder() {
    }

    public static Bitmap decodeFile(String pathName) {
        try {
            return BitmapFactory.decodeFile(pathName);
        } catch (OutOfMemoryError | RuntimeException e) {
            Logger.e(TAG, "decodeFile failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFileDescriptor(fd, outPadding, options);
        } catch (OutOfMemoryError | RuntimeException e) {
            Logger.e(TAG, "decodeFileDescriptor failed: " + e.getClass().getSimpleName());
            return null;
        }
    }
}
