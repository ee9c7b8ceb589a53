/*
 * A picture queue of type 0 whose list is filled lazily: the first getPictures call on an empty
 * list loads pictures from PictureClearer.queryPictures(true) and drops null entries. A picture
 * counts as clearable only if it is flagged clearable and KeyguardReadDataManager reports it as
 * read.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyguardDataQueue extends PictureCacheCleaner {

    private static final String TAG = "KeyguardQueueData";

    /**
     * Copy-on-write lets callers iterate the list returned by getPictures() while it is cleared and
     * refilled, without a ConcurrentModificationException.
     */
    private final List<BigPictureInfo> pictures = new CopyOnWriteArrayList<>();

    /**
     * Clears first so that a reload never appends to stale entries. If the query returns null, the
     * list stays empty.
     */
    private void loadData() {
        pictures.clear();
        List<BigPictureInfo> picListFromDb = PictureClearer.queryPictures(true);
        if (picListFromDb != null) {
            Logger.info(TAG, "initData picListFromDb size:" + picListFromDb.size());
            pictures.addAll(picListFromDb);
            pictures.removeIf(Objects::isNull);
        }
        Logger.debug(TAG, "initData data size:" + pictures.size());
    }

    @Override
    public int getQueueType() {
        return 0;
    }

    @Override
    public boolean isClearable(BigPictureInfo item) {
        // Both conditions must hold, so a clearable picture that is still unread gives false.
        boolean isCanClear = item.isCanClear();
        boolean isRead = isRead(item);
        Logger.debug(TAG, "getClearData title:" + item.getTitle() + "," + item.getContentId() + ",isCanClear:" + isCanClear + ",isRead:" + isRead);
        return isCanClear && isRead;
    }

    @Override
    public boolean isRead(BigPictureInfo item) {
        return KeyguardReadDataManager.getInstance().isRead(item);
    }

    @Override
    public @NonNull List<BigPictureInfo> getPictures() {
        // Emptiness is the only reload trigger, so a query that finds nothing is repeated on every
        // call.
        if (pictures.isEmpty()) {
            loadData();
        }
        // Returns the live internal list, not a copy, so callers see later reloads.
        return pictures;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
