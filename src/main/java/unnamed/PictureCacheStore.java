package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The pictures the magazine keeps: saves downloaded pictures to the pictures table, loads the
 * stored ones back in their order, and clears one picture, its row and its files.
 */
public class PictureCacheStore {
    private static final String TAG = "PictureCacheStore";

    private final MagazinePictureStore store;

    public PictureCacheStore() {
        this(PicturesTableImpl.getInstance());
    }

    PictureCacheStore(MagazinePictureStore store) {
        this.store = store;
    }

    /**
     * Adds the pictures to the table; null entries are left out.
     *
     * @param list the pictures, may be null
     * @return whether they were saved
     */
    public boolean save(List<BigPictureInfo> list) {
        Context context = AppContext.getContext();
        if (context == null || list == null) {
            Logger.warn(TAG, "save: context or list is null");
            return false;
        }
        List<BigPictureInfo> pictures = list.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (pictures.isEmpty()) {
            return true;
        }
        boolean isSaved = store.addPictures(context, pictures);
        Logger.info(TAG, "save " + pictures.size() + " pictures: " + isSaved);
        return isSaved;
    }

    /**
     * @return the stored pictures in the table's order, empty when there is no context
     */
    public List<BigPictureInfo> loadAll() {
        List<BigPictureInfo> result = new ArrayList<>();
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.warn(TAG, "loadAll: context is null");
            return result;
        }
        SparseArray<BigPictureInfo> pictures = store.getPictures(context);
        if (pictures == null) {
            return result;
        }
        for (int i = 0; i < pictures.size(); i++) {
            BigPictureInfo info = pictures.valueAt(i);
            if (info != null) {
                result.add(info);
            }
        }
        Logger.info(TAG, "loadAll size:" + result.size());
        return result;
    }

    /**
     * Removes a picture's row; once it is gone, its files go too.
     *
     * @param info the picture
     * @return whether the row was removed
     */
    public boolean clearPicture(BigPictureInfo info) {
        Context context = AppContext.getContext();
        if (context == null || info == null) {
            return false;
        }
        boolean isRemoved = store.removePicture(context, info, false);
        if (isRemoved && !TextUtils.isEmpty(info.getFilePath())) {
            MagazineFileUtils.removeRelatedFiles(info.getFilePath());
        }
        return isRemoved;
    }
}
