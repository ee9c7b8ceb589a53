/*
 * Runs the daily magazine picture update as a periodic JobScheduler job. scheduleJob registers a
 * charging-only periodic job unless the custom-pictures-only switch is on. onStartJob hands
 * runUpdate to the app executor, which cleans expired pictures, applies server recycling and
 * refreshes subscriptions. It then blocks until the cloud update task tree completes. Completion
 * flows through onUpdateComplete into handleUpdateResult, whose verdict is stored as the daily
 * update record before jobFinished releases the job.
 */
package com.huawei.keyguard.magazine.update;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.huawei.keyguard.MagazineApplication;
import com.huawei.slidepage.pagedata.update.UpdateEntrance;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContext;
import unnamed.ArrayUtils;
import unnamed.DailyUpdateConfig;
import unnamed.DailyUpdateHelper;
import unnamed.ExecutorUtils;
import unnamed.ExpiredPicCleaner;
import unnamed.Logger;
import unnamed.MagazineCloudApi;
import unnamed.MagazinePicRecycler;
import unnamed.MagazineUtils2;
import unnamed.PowerKitHelper;
import unnamed.SubscribeChannelHelper;
import unnamed.Task;
import unnamed.UpdateResult;

public class DailyJobService extends JobService {
    private static final String TAG = "DailyJobService";

    /**
     * The older job id is cancelled in scheduleJob, so only JOB_ID stays scheduled for this
     * service.
     */
    private static final int LEGACY_JOB_ID = 10000;
    private static final int JOB_ID = 10001;

    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    // Update the subscribed list and cloud pictures.
    private void runUpdate(JobParameters jobParameters) {
        try {
            // The resource-use request is paired with stopFreezing below, and the two bracket the
            // update steps.
            PowerKitHelper.getInstance().startFreezingApplyForResourceUse(true);
            // Expired pictures go only while the user keeps "delete pictures older than 3 days" on.
            if (MagazineUtils2.isClearExpiredFile(this)) {
                ExpiredPicCleaner.cleanExpiredPictures(TAG);
            }

            // Check to pull the recycle list from server.
            checkRecycleMagazinePic();

            // Check to pull the subscription list from server.
            updateSubscriptionList();
            // Check to download new cloud pictures of subscribed channels.
            final AtomicBoolean bResult = new AtomicBoolean(false);
            // Holds one count. The worker thread waits here until the completion listener has
            // stored the outcome in bResult, which keeps the job alive while the asynchronous
            // update runs.
            CountDownLatch countDownLatch = new CountDownLatch(1);

            UpdateEntrance.setUpdating(true);
            Task<List<Task<?>>> updateTask = UpdateEntrance.buildUpdateTasks();
            updateTask.addOnCompleteListener(ExecutorUtils.immediate(),
                    task -> onUpdateComplete(bResult, countDownLatch, task));

            countDownLatch.await();

            // Record the last time of daily update.
            DailyUpdateHelper.getInstance().setDailyUpdateRecord(bResult.get());
            PowerKitHelper.getInstance().stopFreezing();
        } catch (InterruptedException e) {
            Logger.logException(TAG, "doInBackground", e);
        } finally {
            // Passing false tells JobScheduler not to reschedule this run under backoff. The
            // periodic schedule still fires for the next period.
            jobFinished(jobParameters, false);
        }
    }

    private static void handleUpdateResult(AtomicBoolean bResult, Task<List<Task<?>>> task) {
        // A missing or empty task list counts as failure. Otherwise only sub-results that are
        // UpdateResult instances are checked and others are ignored, so a list with none of them
        // counts as success. The first failure decides: with results [success, failure, success],
        // the loop stops at the second and yields false.
        if (task == null || task.getResult() == null || task.getResult().isEmpty()) {
            Logger.info(TAG, "handleUpdateResult result is empty");
            bResult.set(false);
            return;
        }
        List<Task<?>> tasks = task.getResult();
        for (Task<?> subTask : tasks) {
            Object o = subTask.getResult();
            if (o instanceof UpdateResult) {
                if (!((UpdateResult) o).isSuccess()) {
                    bResult.set(false);
                    Logger.warn(TAG, "handleUpdateResult, failed," + o);
                    return;
                }
            }
        }
        Logger.info(TAG, "handleUpdateResult, all success");
        bResult.set(true);
    }

    private static void onUpdateComplete(AtomicBoolean bResult,
            CountDownLatch countDownLatch,
            Task<List<Task<?>>> task) {
        // The flag and result are set before countDown, so runUpdate reads the final value once
        // await returns.
        UpdateEntrance.setUpdating(false);
        handleUpdateResult(bResult, task);
        countDownLatch.countDown();
    }

    private void checkRecycleMagazinePic() {
        Context context = AppContext.getContext();
        long lastTime = MagazineUtils2.getLastRecyclePicTime(context);
        long intervalTime = MagazineUtils2.getRecyclePicInterval(context);
        // Skips when fewer than intervalTime milliseconds have passed since the last recycle
        // query. A last time of 0 gives a huge difference, so the query runs.
        if (System.currentTimeMillis() - lastTime < intervalTime) {
            Logger.info(TAG, "checkRecycleMagazinePic, Interval less than " + intervalTime + "ms, ignore");
            return;
        }

        Logger.info(TAG, "checkRecycleMagazinePic, Query recycled pics from the server...");
        MagazinePicRecycler.recycleMagazinePics(context);
        // The time is stored right after querying, so the interval restarts even when the local
        // deletion below is skipped.
        MagazineUtils2.INSTANCE.setLastRecyclePicTime(context, System.currentTimeMillis());

        boolean isActivityVisible = MagazineApplication.isActivityVisible();
        Logger.info(TAG, "checkRecycleMagazinePic getAppCount:" + isActivityVisible);
        // While an app activity is visible, local deletion of recycled pictures is left out of
        // this run.
        if (isActivityVisible) {
            return;
        }

        List<String> recycleList = MagazineUtils2.getRecyclePicList(context);
        Logger.info(TAG, "checkRecycleMagazinePic, Recycled " + ArrayUtils.size(recycleList) + " pics");
        if (!recycleList.isEmpty()) {
            MagazineCloudApi.deleteInvalidPictures(context, recycleList, "imageID");
        }
    }

    // To update JobScheduler with a daily update tasks.
    public static void scheduleJob() {
        Context context = AppContext.getContext();
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        if (jobScheduler == null) {
            Logger.error(TAG, "scheduleJob, jobScheduler is null!");
            return;
        }

        // clean existing legacy jobs
        jobScheduler.cancel(LEGACY_JOB_ID);

        // With only custom pictures shown there is nothing to download, so an already scheduled
        // job is cancelled, not just left unscheduled.
        boolean isCustomPicShowOnlySwitchOpen = MagazineUtils2.isCustomPicShowOnlySwitchOpen();
        if (isCustomPicShowOnlySwitchOpen) {
            Logger.info(TAG, "the custom pic show only switch is open, no need update pic");
            jobScheduler.cancel(JOB_ID);
            return;
        }
        // A pending job is kept as it is, so a changed interval or flex in the config takes effect
        // only after the job has been cancelled.
        if (jobScheduler.getPendingJob(JOB_ID) != null) {
            Logger.info(TAG, "the same job is exist");
            return;
        }

        DailyUpdateConfig config = DailyUpdateHelper.getInstance().getConfig();
        // The job runs only while charging, once per config interval, within a flex window at the
        // end of each period.
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID,
                new ComponentName(AppContext.getContext(), DailyJobService.class))
                .setRequiresCharging(true)
                .setPeriodic(config.getInterval(), config.getFlex())
                .build();

        Logger.info(TAG, "scheduleJob, " + JOB_ID);
        jobScheduler.schedule(jobInfo);
    }

    private void updateSubscriptionList() {
        final Context context = AppContext.getContext();
        long lastSubscribeTime = MagazineUtils2.getLastSubscribeTime(context);
        long updateInterval = MagazineUtils2.getMagazineUpdateInterval(context);
        // Skips only when a real timestamp exists (larger than the interval itself) and less than
        // the interval has passed. A stored 0 always queries, and with an interval of 86400000 a
        // last time of 1000 is also treated as no record.
        if (lastSubscribeTime > updateInterval
                && System.currentTimeMillis() - lastSubscribeTime < updateInterval) {
            Logger.info(TAG, "updateSubscriptionList, Interval less than " + updateInterval + "ms, ignore");
            return;
        }

        Logger.info(TAG, "updateSubscriptionList, Query subscribed channels from the server...");
        SubscribeChannelHelper.querySubscribeChannel(context,
                new SubscribeChannelHelper.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.info(TAG, "updateSubscriptionList onSuccess");
                        // The time is recorded only on success, so a failed query is retried on
                        // the next run.
                        MagazineUtils2.INSTANCE.setLastSubscribeTime(context, System.currentTimeMillis());
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger.info(TAG, "onStartJob");
        boolean isCustomPicShowOnlySwitchOpen = MagazineUtils2.isCustomPicShowOnlySwitchOpen();
        if (isCustomPicShowOnlySwitchOpen) {
            // Nothing runs, so the job is done at once: true would keep it running, as jobFinished
            // is never called.
            return false;
        }
        // Run the job in background thread, and also return true to indicate work is async.
        AppContext.getExecutor().submit(() -> startUpdate(jobParameters));
        return true;
    }

    private void startUpdate(JobParameters jobParameters) {
        runUpdate(jobParameters);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Logger.info(TAG, "onStopJob");
        // Returning true asks JobScheduler to reschedule the job when the system stops it before
        // jobFinished.
        return true;
    }
}
