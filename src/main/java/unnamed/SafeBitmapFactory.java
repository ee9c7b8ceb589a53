/*
 * Wraps BitmapDecoder calls in Optional after checking the input: an empty path or a null
 * descriptor is logged and gives an empty Optional without calling the decoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.FileDescriptor;
import java.util.Optional;

public class SafeBitmapFactory {
    private static final String TAG = "SafeBitmapFactory";

    public static Optional<Bitmap> decodeFile(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            Logger.warn(TAG, "decodeFile-the pathName is empty");
            return Optional.ofNullable(null);
        }
        return Optional.ofNullable(BitmapDecoder.decodeFile(pathName));
    }
    public static Optional<Bitmap> decodeFileDescriptor(FileDescriptor fd) {
        if (fd == null) {
            Logger.warn(TAG, "decodeFileDescriptor-the fd is null");
            return Optional.ofNullable(null);
        }
        // Passes null for the two remaining decoder arguments; a null bitmap from the decoder also
        // becomes an empty Optional.
        return Optional.ofNullable(BitmapDecoder.decodeFileDescriptor(fd, null, null));
    }
}
