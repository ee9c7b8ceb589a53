/*
 * Runs a swipe-type update that asks the server for one more page of magazine pictures, keyed
 * "manual" with count 1. createUpdateTask first refuses the request when the cached or displayed
 * picture count has reached the configured limit or the network is down; otherwise it calls
 * fetchPageFromServer. That method starts the image-download trace and, while the shared
 * updateEnabled flag is on, loads a page and routes the answer through handleServerResult. The
 * handler tags each picture with the swipe direction, keeps the list for getBigPictureList, and
 * passes it on with the ResultTask, or fails that ResultTask on error. requestCount and
 * updateEnabled are static, so they span all instances until reset is called.
 */
package com.huawei.slidepage.pagedata.update;

import android.content.Context;

import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.monitor.event.ImageDownloadEvent;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppContext;
import unnamed.BigPictureReporter;
import unnamed.MagazinePreferences;
import unnamed.MagazineUpdateTask;
import unnamed.Logger;
import unnamed.ActiveNetworkUtils;
import unnamed.ResultTask;
import unnamed.ServerPageLoader;
import unnamed.Task;
import unnamed.TaskExecutor;
import unnamed.UpdateLogger;
import unnamed.UpdateResult;
import unnamed.ExecutorUtils;
import unnamed.Tasks;
import unnamed.TraceTracker;

public class MagazineRealTimeUpdateTask extends MagazineUpdateTask {
    private static final String TAG = "MagazineRealTimeUpdateTask";

    public static final int DIRECTION_NONE = 0;

    public static final int DIRECTION_NEXT = 1;

    public static final int DIRECTION_PREVIOUS = -1;

    public static final int UPDATE_TYPE_SWIPE = 1;

    /**
     * Counts server requests sent by any instance; it goes up only when updateEnabled lets a load
     * go out, and only reset clears it.
     */
    private static AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * Shared switch for all instances: while it is false, fetchPageFromServer returns a -2 result
     * without contacting the server.
     */
    private static boolean updateEnabled = true;

    private List<BigPictureInfo> bigPictureList;

    private int launchFrom;

    /**
     * One of the DIRECTION_ constants; only DIRECTION_PREVIOUS changes the flag set on fetched
     * pictures.
     */
    private int direction;

    public MagazineRealTimeUpdateTask(int launchFrom, int direction) {
        super(TAG);
        this.launchFrom = launchFrom;
        this.direction = direction;
    }

    /**
     * Reads the real-time remain-size preference, which is a different preference from the
     * max-size one that getLimit uses for the request check.
     */
    public static int getMaxSize() {
        Context context = AppContext.getContext();
        return MagazinePreferences.getRealTimeRemainSize(context);
    }

    /**
     * Puts both shared fields back to their start state: the request counter to 0 and server
     * loading to enabled.
     */
    public static void reset() {
        requestCount.set(0);
        updateEnabled = true;
    }

    public static void setUpdateEnabled(boolean updateEnabled) {
        MagazineRealTimeUpdateTask.updateEnabled = updateEnabled;
    }

    public static int getRequestCount() {
        return requestCount.get();
    }

    /**
     * When a request is sent, the returned task is the ResultTask's, which settles later from
     * handleServerResult; otherwise it is an already finished -2 result.
     */
    private Task<UpdateResult> fetchPageFromServer(int direction) {
        ResultTask resultTask = new ResultTask();
        resultTask.setSource(getKey());
        resultTask.setCount(getValue());

        // The download info is cleared before tracing starts and tagged with the update type
        // afterwards, so each request traces into a fresh record marked "manual".
        ImageDownloadEvent.getInstance().clearImageDownloadInfo();
        ImageDownloadEvent.getInstance().startTrace();
        ImageDownloadEvent.getInstance().getImageDownloadInfo().setUpdateType(getKey());
        TraceTracker.getInstance().startUpdateTrace(getKey());

        ServerPageLoader serverPageLoader = new ServerPageLoader("MagazineRollPage");
        if (updateEnabled) {
            // Counted before the load starts, so the count also includes requests that later fail.
            requestCount.getAndIncrement();
            serverPageLoader
                    .loadPage(getKey(), getValue())
                    .continueWithTask(ExecutorUtils.immediate(),
                            task -> handleServerResult(direction, resultTask, task));
            return resultTask.getTask();
        } else {
            Logger.x(getLogTag(), "There is no more data from server");

            return Tasks.fromResult(UpdateResult.create(getKey(), -2,
                    "There is no more data from server"));
        }
    }

    /**
     * Returns the server task unchanged; the real effect is on resultTask, which either gets the
     * pictures through addNewDataList or is failed with the server task's exception.
     */
    private Task handleServerResult(int direction, ResultTask resultTask, Task task)
            throws Exception {
        Logger.n(getLogTag(), "getLoadPageTaskByDirection from server status:" + task.isSuccessful());
        if (task.isSuccessful()) {
            List<BigPictureInfo> serverPictureList = (List<BigPictureInfo>) task.getResult();
            if (serverPictureList != null) {
                // mark each picture with the direction it was loaded in
                for (BigPictureInfo pictureInfo : serverPictureList) {
                    // Example: a page fetched with direction -1 gets flag -1 on every picture,
                    // while direction 1 and DIRECTION_NONE (0) both give flag 1.
                    if (direction == DIRECTION_PREVIOUS) {
                        pictureInfo.setDirectionFlag(-1);
                    } else {
                        pictureInfo.setDirectionFlag(1);
                    }
                }

                // Stored only for a non-null list; with a null list the field keeps its earlier
                // value (null on a fresh task), and the success steps below still run.
                bigPictureList = serverPictureList;
            } else {
                Logger.x(getLogTag(), "getLoadPageTaskByDirection from server pic list is null");
            }

            // Reported as success even when the list is null, because only the task's success
            // decides this branch.
            BigPictureReporter.reportUpdateSubmit("Success", (List)task.getResult(), getKey());

            addNewDataList(serverPictureList, false, resultTask, true);
        } else {
            Logger.n(getLogTag(), "getLoadPageTaskByDirection from server fail");

            BigPictureReporter.reportUpdateSubmit("Fail", (List)task.getResult(), getKey());

            // Failing resultTask is what lets the caller's task finish on a server error; the
            // cause is also written to the update log.
            ResultTask.failWith(resultTask, task.getException());
            UpdateLogger.log(getKey(), Logger.s(task.getException()));
        }

        return task;
    }

    /**
     * Upper bound on pictures: once the cache queue's recommend size or the pager's data size
     * reaches it, no request is made.
     */
    private int getLimit() {
        return MagazinePreferences.getRealTimeMaxSize(AppContext.getContext());
    }

    public List<BigPictureInfo> getBigPictureList() {
        return bigPictureList;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getKey() {
        // Used as the ResultTask source, the trace type, the report key and the key of every
        // UpdateResult this class builds.
        return "manual";
    }

    @Override
    public int getValue() {
        return UPDATE_TYPE_SWIPE;
    }

    @Override
    protected Task<UpdateResult> createUpdateTask() {
        Logger.n(getLogTag(), "onCreateTask start");
        List<BigPictureInfo> cacheList = queue.getPictures();
        int cacheListSize = queue.getRecommendSize();
        int pagerListSize = MagazinePagerManager.getInstance().getDataSize();
        int limit = getLimit();
        Logger.n(getLogTag(), "onCreateTask data size:" + cacheListSize + ", dataSource:" + pagerListSize + ", limit:" + limit);
        // Either size alone is enough. Example: with limit 20, a cache recommend size of 5 and 20
        // pictures in the pager, the second test holds and the task ends at once with code -2.
        if (cacheListSize >= limit || pagerListSize >= limit) {
            BigPictureReporter.reportUpdateFailCount("1", "Swipe", getValue(),
                cacheList.size(), queue.getUnreadCount());
            return Tasks.fromResult(UpdateResult.create(getKey(), -2,
                "Request page data reach limit"));
        }

        Context context = AppContext.getContext();
        // The network is checked after the limit, so a full cache reports -2 even when offline; an
        // offline request that passes the limit ends with code -1.
        if (!ActiveNetworkUtils.INSTANCE.isNetworkAvailable(context)) {
            UpdateLogger.log(getKey(), "Network Unavailable!");
            return Tasks.fromResult(UpdateResult.create(getKey(), -1,
                    "Network Unavailable!"));
        }

        return fetchPageFromServer(direction);
    }

    public void schedule() {
        // UpdateEntrance calls this before it attaches its completion listener to getTask.
        TaskExecutor.INSTANCE.register(this);
    }

    /**
     * Callback used by UpdateEntrance.launchRealTimeUpdate: onFailure carries the UpdateResult
     * code and message, or -100 when the task itself failed, and onSuccess gets the picture list,
     * which may be null.
     */
    public interface Callback2 {
        void onFailure(int errorCode, String errorDes);

        void onSuccess(List<BigPictureInfo> bigPictureInfoList);
    }
}
