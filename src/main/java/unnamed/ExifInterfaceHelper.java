/*
 * Writes a text comment into an image file's EXIF UserComment tag, skipping empty input and
 * logging rather than throwing on failure.
 */
package unnamed;

import android.text.TextUtils;

public class ExifInterfaceHelper {
    private static final String TAG = "ExifInterfaceHelper";

    public static void saveUserComment(String comment, String filePath) {
        Logger.debug(TAG, "saveUserComment:" + comment + " to " + filePath);
        if (!TextUtils.isEmpty(comment) && !TextUtils.isEmpty(filePath)) {
            try {
                android.media.ExifInterface ei = new android.media.ExifInterface(filePath);
                ei.setAttribute("UserComment", comment);
                // saveAttributes rewrites the file; nothing set above is persisted until this call
                // succeeds.
                ei.saveAttributes();
            } catch (Exception e) {
                Logger.logException(TAG, "saveUserComment Exception", e);
            }
        }
    }
}
