package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored pictures for the cache cleaners.
 */
public final class PictureClearer {
    private static final String TAG = "PictureClearer";

    private PictureClearer() {
    }

    /**
     * @param withFileOnly true to leave out pictures whose file is no longer on disk
     * @return the stored pictures in the table's order, never null
     */
    public static List<BigPictureInfo> queryPictures(boolean withFileOnly) {
        List<BigPictureInfo> stored = new PictureCacheStore().loadAll();
        if (!withFileOnly) {
            return stored;
        }
        List<BigPictureInfo> result = new ArrayList<>();
        for (BigPictureInfo info : stored) {
            String path = info.getFilePath();
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                result.add(info);
            }
        }
        Logger.info(TAG, "queryPictures " + result.size() + " of " + stored.size() + " with files");
        return result;
    }
}
