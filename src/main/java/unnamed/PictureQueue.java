package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.List;
import java.util.function.Predicate;

/**
 * A queue of pictures that an update task fills and clears: its pictures, which of them were
 * read and may be cleared, and the counts that decide whether more are loaded.
 */
public interface PictureQueue {
    List<BigPictureInfo> getPictures();

    boolean isRead(BigPictureInfo info);

    /**
     * @return the queue type: 0 for the keyguard queue, 1 for the main page's
     */
    int getQueueType();

    boolean isClearable(BigPictureInfo info);

    /**
     * Clears read pictures, keeping those whose key index is in the list.
     */
    void clearReadPicture(List<Integer> clearData);

    /**
     * Clears the pictures the predicate selects, until the showable ones are down to half the
     * queue type's threshold.
     */
    void clearPicsUntilThresholdHalf(Predicate<BigPictureInfo> checkConsumer);

    /**
     * @return how many pictures can be shown
     */
    int getRecommendSize();

    /**
     * @return how many showable pictures were not read yet
     */
    int getUnreadCount();
}
