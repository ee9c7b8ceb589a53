package unnamed;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

/**
 * Loads the description that a downloaded picture carries in its own file: the tagged text
 * ("&lt;mgzn-title&gt;...&lt;mgzn-content&gt;...") of its image description.
 */
public final class PictureBeanLoader {
    private static final String TAG = "PictureBeanLoader";

    private PictureBeanLoader() {
    }

    /**
     * @param context the context; unused, the file is read directly
     * @param filePath the picture's path
     * @return the description, empty when the file has none or can't be read
     */
    public static Optional<BigPictureInfo.DescriptionInfo> load(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return Optional.empty();
        }
        try {
            String text = new ExifInterface(filePath).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
            if (TextUtils.isEmpty(text)) {
                return Optional.empty();
            }
            return Optional.ofNullable(BigPictureInfo.DescriptionInfo.parse(text));
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG, "load: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }
}
