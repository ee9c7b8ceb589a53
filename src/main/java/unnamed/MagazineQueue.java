/*
 * Base for picture queues that shrinks a subclass-owned picture list by deleting cached pictures
 * and removing them from the list getPictures returns. Two selection paths exist: clearReadPicture
 * skips the given read key indexes and asks isClearable, while clearPicsUntilThresholdHalf uses a
 * caller predicate; both stop selecting once the showable count minus the selected count reaches
 * half the queue's configured threshold. Deletion is refused while the screen is on with the
 * keyguard enabled, and that refusal clears a stored flag for queue type 0. The counting helpers
 * treat only non-null showable pictures as recommended.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.slidepage.pagedata.update.UpdateConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

/**
 * 队列的共同抽象类
 */
public abstract class MagazineQueue implements PictureQueue {

    /**
     * Deletes a picture's cached data; a true result is required before the picture is dropped
     * from the list.
     */
    protected final PictureCacheStore pictureClearer = new PictureCacheStore();

    @Override
    @NeverNull
    public abstract List<BigPictureInfo> getPictures();

    @Override
    public abstract boolean isRead(BigPictureInfo info);

    @Override
    public abstract int getQueueType();

    @Override
    public abstract boolean isClearable(BigPictureInfo info);

    public abstract String getLogTag();

    @Override
    public void clearReadPicture(List<Integer> clearData) {
        Logger.info(getLogTag(), "clearReadPicture start");
        List<BigPictureInfo> pics = selectClearData(clearData);
        // The returned list is not used here; removal and reporting happen inside deletePictures.
        deletePictures(pics);
    }

    /**
     * 清理本地数据
     *
     * @param removeList 要清理的图片
     */
    private List<BigPictureInfo> deletePictures(List<BigPictureInfo> removeList) {
        Logger.info(getLogTag(), "clearCache delete size :" + removeList.size());
        AtomicBoolean reset = new AtomicBoolean(false);
        for (BigPictureInfo info : removeList) {
            // Checked before every item: once the screen is on with the keyguard enabled, the
            // remaining items are left untouched and the flag reset runs after the loop.
            if (MagazinePageManager.getInstance().isScreenOn()
                    && MagazineKeyguardManager.getInstance().isKeyguardEnabled(AppContext.getContext())) {
                reset.set(true);
                Logger.info(getLogTag(), "Screen on and Keyguard locked, clearCache ignored");
                break;
            }
            boolean isRemoved = pictureClearer.clearPicture(info);
            // Report code 200 means the cache clear failed and 201 that it succeeded but the
            // picture was not in the list; a success with an empty file path is not reported.
            if (isRemoved && getPictures().remove(info)) {
                if (TextUtils.isEmpty(info.getFilePath())) {
                    continue;
                }
                Logger.info(getLogTag(), "clearLocalCache delete image:" + info.getTitle());
                BigPictureReporter.reportUpdateAction("2", "Success", "", "Swipe", info);
            } else {
                BigPictureReporter.reportUpdateAction("2", "Fail", isRemoved ? "201" : "200",
                        "Swipe", info);
            }
        }
        if (reset.get()) {
            resetFlag();
        }
        return removeList;
    }

    /**
     * 找到可以清除的图片数据
     *
     * @param readArray 阅读过的图片id-集合
     * @return 准备清除的图片队列
     */
    private List<BigPictureInfo> selectClearData(List<Integer> readArray) {
        List<BigPictureInfo> proxy = getPictures();

        // Integer division, so a threshold of 11 gives 5.
        int thresholdHalf = UpdateConfig.INSTANCE.getThreshold(getQueueType()) / 2;
        int recommendSize = getRecommendSize();
        List<BigPictureInfo> removeList = new ArrayList<>();
        Logger.debug(getLogTag(), "getClearData recommendSize:" + recommendSize + ",thresholdHalf:" + thresholdHalf);

        for (BigPictureInfo pictureInfo : proxy) {
            int keyIndexId = pictureInfo.getKeyIndex();
            if (readArray != null && readArray.contains(keyIndexId)) {
                // 已经被阅读过
                continue;
            }
            // With recommendSize 8 and thresholdHalf 5, this breaks once 3 pictures are selected,
            // keeping 5; if recommendSize is already at most 5 nothing is selected. Read pictures
            // are skipped before this check.
            if (recommendSize - removeList.size() <= thresholdHalf) {
                // 剩余数量不超过阈值一半
                break;
            }
            if (isClearable(pictureInfo)) {
                removeList.add(pictureInfo);
            }
        }
        Logger.debug(getLogTag(), "getClearData removeList.size()=" + removeList.size());
        return removeList;
    }

    @Override
    public void clearPicsUntilThresholdHalf(Predicate<BigPictureInfo> checkConsumer) {
        List<BigPictureInfo> curList = getPictures();
        if (ArrayUtils.isEmpty(curList)) {
            return;
        }

        AtomicBoolean isClearPicReset = new AtomicBoolean(false);
        // The filter after map makes the stream run map for every element, so each picture is
        // attempted and counted; a bare count could be taken from the list size without running
        // map.
        long size = getNeedClearedPics(curList, checkConsumer)
                .stream()
                .map(bigPictureInfo -> clearSinglePic(isClearPicReset, curList, bigPictureInfo))
                .filter(result -> isTrue(result))
                .count();

        // The reset happens once, after all attempts, rather than per item.
        if (isClearPicReset.get()) {
            resetFlag();
        }
        Logger.info(getLogTag(), "clearPicsUntilThresholdHalf, size:" + Long.valueOf(size).intValue());
    }

    @Override
    public int getRecommendSize() {
        // Counts non-null pictures whose isShowable is true; the long count is narrowed to int.
        int size = Long.valueOf(getPictures().stream().filter(MagazineQueue::isRecommended).count()).intValue();
        Logger.info(getLogTag(), "getRecommendSize size:" + size);
        return size;
    }

    @Override
    public int getUnreadCount() {
        int unreadCount = Long.valueOf(getPictures().stream().filter(this::isUnread).count()).intValue();
        Logger.info(getLogTag(), "getUnreadCount, count:" + unreadCount);
        return unreadCount;
    }

    @NeverNull
    private List<BigPictureInfo> getNeedClearedPics(List<BigPictureInfo> curList, Predicate<BigPictureInfo> checkConsumer) {
        List<BigPictureInfo> needClearedList = new ArrayList<>();
        int recommendSize = getRecommendSize();
        int thresholdHalf = UpdateConfig.INSTANCE.getThreshold(getQueueType()) / 2;
        Logger.info(getLogTag(), "getNeedClearedPics, recommendSize:" + recommendSize + ", thresholdHalf:" + thresholdHalf);
        for (BigPictureInfo bigPictureInfo : curList) {
            // Stop once the remaining count is at most threshold/2
            if (recommendSize - needClearedList.size() <= thresholdHalf) {
                break;
            }
            // A null predicate selects nothing, so the result is then empty.
            boolean needClear = checkConsumer != null && checkConsumer.test(bigPictureInfo);
            Logger.verbose(getLogTag(),
                    "getNeedClearedPics," + " title:" + bigPictureInfo.getTitle() + ", keyIndexId:" + bigPictureInfo.getKeyIndex() + ", needClear:" + needClear);
            if (needClear) {
                needClearedList.add(bigPictureInfo);
            }
        }
        return needClearedList;
    }

    private Boolean clearSinglePic(AtomicBoolean isClearPicReset, List queue, BigPictureInfo bigPictureInfoTemp) {
        // Unlike deletePictures, this does not stop the stream: every later picture re-checks the
        // state and returns FALSE while it holds.
        if (MagazinePageManager.getInstance().isScreenOn()
                && MagazineKeyguardManager.getInstance().isKeyguardEnabled(AppContext.getContext())) {
            isClearPicReset.set(true);
            Logger.info(getLogTag(), "isInitStarted, clearPicsUntilThresholdHalf clearPic ignored");
            return Boolean.FALSE;
        }
        boolean isRemoved = pictureClearer.clearPicture(bigPictureInfoTemp);
        if (isRemoved && queue.remove(bigPictureInfoTemp)) {
            Logger.verbose(getLogTag(), "clearPicsUntilThresholdHalf, title:" + bigPictureInfoTemp.getTitle());
            BigPictureReporter.reportUpdateAction("2", "Success", "", "Daily", bigPictureInfoTemp);
            return Boolean.TRUE;
        } else {
            BigPictureReporter.reportUpdateAction("2", "Fail",
                    isRemoved ? "201" : "200", "Daily", bigPictureInfoTemp);
            return Boolean.FALSE;
        }
    }

    /**
     * Unboxes the result; clearSinglePic only ever returns TRUE or FALSE, so no null reaches here.
     */
    private static boolean isTrue(Boolean bool) {
        return bool;
    }

    private static boolean isRecommended(BigPictureInfo bigPictureInfo) {
        return bigPictureInfo != null && bigPictureInfo.isShowable();
    }

    private boolean isUnread(BigPictureInfo bigPictureInfo) {
        return isRecommended(bigPictureInfo) && !isRead(bigPictureInfo);
    }

    private void resetFlag() {
        // Only queue type 0 writes the clear flag; other types leave it as it is.
        if (getQueueType() == 0) {
            SettingsStore.getInstance().putBoolean(MagazineDbHelper.CLEAR_FLAG_KEY, false);
        }
    }
}
