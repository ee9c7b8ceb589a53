/*
 * Picture queue of type 1. Its pictures come from MainPageDataManager and its read state from
 * MagazineReadDataManager, and together these decide which pictures may be cleared.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

/**
 * Magazine picture queue data.
 */
public class MagazineQueueData extends QueueManager {

    private static final String TAG = "MagazineQueueData";

    @Override
    public boolean isClearable(BigPictureInfo info) {
        boolean canClear = info.isCanClear();
        boolean isRead = isRead(info);
        Logger.i(TAG, "getClearData title:" + info.getTitle() + "," + info.getContentId() + ",isCanClear:" + canClear + ",isRead:"
                + isRead);
        AbstractCollection<?> operationQueue = OperationQueueStore.getInstance().getQueue("operationQueue");
        // Needs the can-clear flag plus either a non-empty shared operation queue or a read
        // picture; && binds tighter than ||.
        return canClear && operationQueue != null && operationQueue.size() != 0 || canClear && isRead;
    }

    @Override
    public boolean isRead(BigPictureInfo info) {
        return MagazineReadDataManager.getInstance().isRead(info);
    }

    @Override
    public int getQueueType() {
        return 1;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    @NonNull
    public List<BigPictureInfo> getPictures() {
        List<BigPictureInfo> bigPictureList = MainPageDataManager.getInstance3().getPictureList();
        // A null list from the manager becomes a new empty list, keeping the @NonNull promise.
        return bigPictureList != null ? bigPictureList : new ArrayList<>();
    }
}
