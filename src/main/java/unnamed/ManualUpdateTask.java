/*
 * Manual ("manual" key) refresh that decides, from the queue's unread and recommended counts,
 * whether to fetch full pages from the server or only PPS items. Subclasses supply the log tag and
 * queue type, and register() submits the task to TaskExecutor.
 */
package unnamed;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.slidepage.pagedata.update.UpdateConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class ManualUpdateTask extends MagazineUpdateTask {
    /**
     * Pages whose read pictures survive clearReadPicture; it can hold the current page id twice,
     * because both sources are added without deduplication.
     */
    private final ArrayList<Integer> pageIds = new ArrayList<>();

    public ManualUpdateTask(String taskName) {
        super(taskName);
        if (!BusinessTypeSwitch.isEnabled()) {
            pageIds.add(MagazinePageManager.getInstance().getCurrentPageId());
        }
        List<Integer> pages = MagazinePageManager.getInstance().getPageIds();
        if (!ArrayUtils.isEmpty(pages)) {
            pageIds.addAll(pages);
        }
    }

    /**
     * Ignores the PPS load's outcome and always starts a page load, so the chained result is that
     * of startLoadPages.
     */
    private Task fallbackLoad(Task task) throws Exception {
        return startLoadPages();
    }

    @Override
    public abstract String getLogTag();

    @Override
    public String getKey() {
        return "manual";
    }

    @Override
    public abstract int getValue();

    @Override
    protected Task<UpdateResult> createUpdateTask() {
        UpdateConfig config = UpdateConfig.INSTANCE;
        if (!config.isUpdateEnable()) {
            Logger.info(getLogTag(), "update is not enable!");
            UpdateLogger.log(getKey(), "isUpdateEnable = false");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "update is not enable!"));
        }
        // Read pictures not on the given pages are cleared before any item or count is read.
        queue.clearReadPicture(pageIds);
        List<BigPictureInfo> data = queue.getPictures();
        Logger.debug(getLogTag(), "addLoadPageJob onCreateTask data size:" + data.size());
        // Integer halving, so a threshold of 7 gives a trigger of 3. A full load happens only when
        // unread is below the trigger and the recommend size is below the max, e.g. unread 2, size
        // 20, max 30. Otherwise report code "1" means the size limit was reached and "2" means
        // enough unread pictures remain.
        int triggerNum = config.getThreshold(getValue()) / 2;
        int maxPreLoadNum = config.getMaxSize();
        int unreadCount = queue.getUnreadCount();
        int totalLimit = queue.getRecommendSize();
        if (unreadCount < triggerNum) {
            Logger.info(getLogTag(), "unread count is less than:" + triggerNum);
            if (totalLimit < maxPreLoadNum) {
                Logger.info(getLogTag(), "total of recommend size is less than " + maxPreLoadNum);
                if (BusinessTypeSwitch.isEnabled()) {
                    return startLoadPps().continueWithTask(ExecutorUtils.immediate(), task -> fallbackLoad(task));
                }
                return startLoadPages();
            }
            BigPictureReporter.reportUpdateFailCount("1", "Swipe", getValue(), data.size(), unreadCount);
        } else {
            BigPictureReporter.reportUpdateFailCount("2", "Swipe", getValue(), data.size(), unreadCount);
        }
        if (BusinessTypeSwitch.isEnabled()) {
            return startLoadPps();
        }
        return startLoadPpsOnly();
    }

    public void register() {
        TaskExecutor.instance.submit(this);
    }
}
