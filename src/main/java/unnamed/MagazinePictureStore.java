/*
 * Declares a picture store that extends ContentProviderOps with add, update and remove operations
 * for one BigPictureInfo or for a list of them. It also declares a read that returns pictures as a
 * SparseArray. The single-item calls take an isEncrypt flag and the list calls do not.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.List;

public interface MagazinePictureStore extends ContentProviderOps {
    boolean addPicture(Context context, BigPictureInfo pictureInfo, boolean isEncrypt);

    boolean updatePicture(Context context, BigPictureInfo pictureInfo, boolean isEncrypt);

    boolean removePicture(Context context, BigPictureInfo pictureInfo, boolean isEncrypt);

    SparseArray<BigPictureInfo> getPictures(Context context);

    boolean addPictures(Context context, List<BigPictureInfo> pictureInfoList);

    boolean updatePictures(Context context, List<BigPictureInfo> pictureInfoList);

    boolean removePictures(Context context, List<BigPictureInfo> pictureInfoList);

    /**
     * Returns the shared store; the pictures table is its only implementation.
     */
    static MagazinePictureStore getInstance() {
        return PicturesTableImpl.getInstance();
    }
}
