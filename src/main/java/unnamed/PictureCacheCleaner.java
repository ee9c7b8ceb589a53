package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

/**
 * A picture queue whose pictures may be cleared from the cache: subclasses say which ones
 * (isClearable) and give their type and log tag.
 */
public abstract class PictureCacheCleaner extends QueueManager {
    /**
     * @return the queue type (0 for the keyguard queue)
     */
    public abstract int getType();

    /**
     * @return whether the picture may be removed from the cache
     */
    public abstract boolean isClearable(BigPictureInfo item);

    public abstract String getLogTag();
}
