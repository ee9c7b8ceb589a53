package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One queue of pictures an update task fills: type 0 holds the keyguard pictures
 * (KeyguardDataQueue), any other type the main page's pictures. Counts look only at showable
 * pictures.
 */
public abstract class QueueManager {
    private volatile List<Integer> pageIds = Collections.emptyList();

    /**
     * @param type the queue type of the update task
     * @return a new queue of that type
     */
    public static QueueManager create(int type) {
        if (type == 0) {
            return new KeyguardDataQueue();
        }
        return new MainPageQueue();
    }

    /**
     * @return the queue's pictures, never null
     */
    public abstract List<BigPictureInfo> getItems();

    /**
     * @return whether the picture was already shown to the user
     */
    public abstract boolean isRead(BigPictureInfo item);

    /**
     * Showable pictures in the queue.
     */
    public int getTotalCount() {
        int count = 0;
        for (BigPictureInfo info : getItems()) {
            if (info != null && info.isShowable()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Showable pictures in the queue not read yet.
     */
    public int getUnreadCount() {
        int count = 0;
        for (BigPictureInfo info : getItems()) {
            if (info != null && info.isShowable() && !isRead(info)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Records the pages on screen now (a copy), for the update that follows.
     */
    public void setPageIds(List<Integer> ids) {
        pageIds = ids == null ? Collections.<Integer>emptyList() : new ArrayList<>(ids);
    }

    /**
     * The main page's pictures, as MainPageDataManager holds them.
     */
    private static final class MainPageQueue extends QueueManager {
        @Override
        public List<BigPictureInfo> getItems() {
            List<BigPictureInfo> list = MainPageDataManager.getInstance3().getPictureList();
            return list != null ? list : new ArrayList<>();
        }

        @Override
        public boolean isRead(BigPictureInfo item) {
            return MagazineReadDataManager.getInstance().isRead(item);
        }
    }
}
