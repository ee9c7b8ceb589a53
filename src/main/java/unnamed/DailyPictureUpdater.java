/*
 * Decides, for each update request, whether and how to refresh the daily picture queue; a
 * rejecting gate returns an already-finished failed task. Gates run in a fixed order: network, the
 * global update switch, subscribed channels, two elapsed-interval records, then the user type kept
 * by DailyUpdateHelper. After the gates, it trims the queue to half its threshold and compares the
 * remaining showable count with the configured maximum to choose between PPS loading, page
 * loading, or both chained. Subclasses supply the log tag and the value sent with reports.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.slidepage.pagedata.update.UpdateConfig;

import java.util.List;

/**
 * 云智感更新器
 */
public abstract class DailyPictureUpdater extends MagazineUpdateTask {

    public DailyPictureUpdater(String from) {
        super(from);
    }

    @Override
    public abstract String getLogTag();

    @Override
    public String getKey() {
        // The key tags logs and results and also drives the auto-update preference check further
        // down; a subclass that overrides it skips that check.
        return "auto";
    }

    @Override
    public abstract int getValue();

    @Override
    protected Task<UpdateResult> createUpdateTask() {
        Logger.info(getLogTag(), "getPictureDailyV2, request picture daily start");

        // Each gate logs and wraps its reason in a completed failed result, so a rejected run
        // still yields a task instead of an exception.
        if (!ActiveNetworkUtils.INSTANCE.isNetworkAvailable(AppContext.getContext())) {
            UpdateLogger.log(getKey(), "Network Unavailable!");

            return TaskUtils.fromResult(UpdateResult.failed(getKey(), "Network Unavailable!"));
        }

        UpdateConfig updateConfig = UpdateConfig.INSTANCE;

        if (!updateConfig.isUpdateEnable()) {
            UpdateLogger.log(getKey(), "isUpdateEnable = false");

            return TaskUtils.fromResult(UpdateResult.failed(getKey(), "isUpdateEnable = false"));
        }

        if (TextUtils.isEmpty(SubscribedChannels.getSubscribeChannelIds(AppContext.getContext()))) {
            UpdateLogger.log(getKey(), "isEmptyChannelIds = true");

            return TaskUtils.fromResult(UpdateResult.failed(getKey(), "isEmptyChannelIds = true"));
        }

        int dailyUpdateInterval = MagazineUtils2.getDailyUpdateInterval();
        Logger.info(getLogTag(), "getPictureDailyV2, dailyUpdateInterval:" + dailyUpdateInterval + "h");
        // The interval is in hours; this check uses the stored daily-update time, the next one the
        // separate last_success_check_time preference, and both must have elapsed.
        if (!TimeIntervalUtils.isIntervalPassed(DailyUpdateHelper.getDailyUpdatedTime(), dailyUpdateInterval)) {
            String reason = "Auto-Update, Interval less than " + dailyUpdateInterval + "h";
            UpdateLogger.log(getKey(), "Auto-Update, Successfully updated today!");

            return TaskUtils.fromResult(UpdateResult.failed(getKey(), reason));
        }

        if (!isIntervalElapsed(dailyUpdateInterval)) {
            String reason = "Manual-Update, Interval less than " + dailyUpdateInterval + "h";
            UpdateLogger.log(getKey(), "Manual-Update, Successfully updated today!");

            return TaskUtils.fromResult(UpdateResult.failed(getKey(), reason));
        }

        boolean hasDailyUpdateRecord = DailyUpdateHelper.hasDailyUpdateRecord();
        Logger.info(getLogTag(), "getPictureDailyV2, hasDailyUpdateRecord:" + hasDailyUpdateRecord);
        List<BigPictureInfo> mainQueue = queue.getPictures();
        if (hasDailyUpdateRecord) {
            int userType = DailyUpdateHelper.getInstance().getUserType();
            // User type 2 stops the run outright, type 1 is throttled by the low-frequency
            // interval below, and any other type goes straight on to clearing.
            if (userType == 2) {
                UpdateLogger.log(getKey(), "Not magazine user!");

                return TaskUtils.fromResult(UpdateResult.failed(getKey(), "Not magazine user!"));
            }
            
            if (userType == 1) {
                long lastSuccessfulPicRequestTime = MagazineUtils2.getLastSuccessfulPicRequestTime();
                Logger.verbose(getLogTag(), "getPictureDailyV2, lastSuccessfulPicRequestTime:" + lastSuccessfulPicRequestTime);

                long configTime = DailyUpdateHelper.getInstance().getConfig().getLowFreqInterval();
                // The comparison is in milliseconds: with configTime 3,600,000 and a success
                // 600,000 ms ago, 600,000 ≤ 3,600,000, so the method returns a PPS load instead of
                // continuing.
                if (System.currentTimeMillis() - lastSuccessfulPicRequestTime <= configTime) {
                    Logger.warn(getLogTag(), "getPictureDailyV2, low freq user, interval less than " + configTime);

                    BigPictureReporter.reportUpdateFailCount("0", "Daily", getValue(),
                            mainQueue.size(), queue.getUnreadCount());
                    UpdateLogger.log("auto", "Low frequency user less config time");

                    if (PpsUtils.isPpsEnabled()) {
                        return startLoadPps();
                    }
                    return startLoadPpsOnly();
                }
            }
        } else {
            Logger.warn(getLogTag(), "getPictureDailyV2, Initialized or cleared data!");
        }

        // Without an update record, the type checks and this trimming are both skipped; trimming
        // comes before the size check so the count below reflects what is left.
        if (hasDailyUpdateRecord) {
            Logger.info(getLogTag(), "getPictureDailyV2, clearPicsUntilThresholdHalf");
            queue.clearPicsUntilThresholdHalf(BigPictureInfo::isShowable);
        }

        int size = queue.getRecommendSize();
        int maxSize = updateConfig.getMaxSize();
        // Example: 5 remaining showable pictures against maxSize 8 takes this branch; with 8 or
        // more the queue counts as full and only a PPS load is returned.
        if (size < maxSize) {
            // 跳转PPS 数据不足
            Logger.info(getLogTag(), "getPictureDailyV2, total of recommend size is not more than " + maxSize);
            if (PpsUtils.isPpsEnabled()) {
                // Page loading is chained after the PPS load whatever its outcome, because
                // getFallbackTask ignores the finished task.
                return startLoadPps().continueWithTask(ExecutorUtils.immediate(), task -> getFallbackTask(task));
            }

            // When needAutoUpdatePic reports false, an auto run still loads PPS but starts no page
            // load.
            if ("auto".equals(getKey())
                            && !MagazinePreferences.needAutoUpdatePic(AppContext.getContext()))
            {
                return startLoadPpsOnly();
            }
            return startLoadPages();
        }
        BigPictureReporter.reportUpdateFailCount("1", "Daily", getValue(), mainQueue.size(),
                queue.getUnreadCount());
        if (PpsUtils.isPpsEnabled()) {
            return startLoadPps();
        }
        return startLoadPpsOnly();
    }

    private boolean isIntervalElapsed(int hours) {
        // A missing preference reads as 0, which is passed to isIntervalPassed unchanged.
        long lastSuccessCheckTime = MagazineUtils2.getAppPreferences().getLong("last_success_check_time", 0L);

        return TimeIntervalUtils.isIntervalPassed(lastSuccessCheckTime, hours);
    }
    
    private Task getFallbackTask(Task task) throws Exception {
        return startLoadPages();
    }
}
