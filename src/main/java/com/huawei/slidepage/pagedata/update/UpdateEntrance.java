/*
 * Starts the picture update jobs and turns their outcomes into callbacks. Background and swipe
 * updates are built as tasks, registered or scheduled, and combined with Tasks.allOf, with
 * BusinessTypeSwitch choosing between the newer task types and the legacy ones.
 * launchRealTimeUpdate drives a single MagazineRealTimeUpdateTask and keeps the static updating
 * flag raised until it completes. On completion it rewrites the task's picture list from
 * PictureInfoRepository and hands the result to the caller's Callback2.
 */
package com.huawei.slidepage.pagedata.update;

import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import unnamed.BusinessTypeSwitch;
import unnamed.CardDataSource;
import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.MagazinePpsUpdateTask;
import unnamed.OnCompleteListener;
import unnamed.PowerKitHelper;
import unnamed.Task;
import unnamed.TaskExecutor;
import unnamed.Tasks;
import unnamed.UpdateResult;
import unnamed.PictureInfoRepository;

public class UpdateEntrance {
    private static final String TAG = "UpdateEntrance";

    /**
     * Process-wide flag read through isUpdating; it is set true when a real-time update starts and
     * false when that task completes, and any caller can change it through setUpdating.
     */
    private static final AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Each task's getTask is collected before the task is registered, and the returned task
     * completes once all collected tasks do; with the switch on that is two tasks, otherwise one.
     */
    public static Task<List<Task<?>>> buildUpdateTasks() {
        List<Task<?>> tasks = new ArrayList<>();
        if (BusinessTypeSwitch.isEnabled()) {
            ChannelUpdateTask channelUpdateTask = new ChannelUpdateTask();
            tasks.add(channelUpdateTask.getTask());
            TaskExecutor.INSTANCE.register(channelUpdateTask);

            PpsInfoUpdateTask ppsInfoUpdateTask = new PpsInfoUpdateTask();
            tasks.add(ppsInfoUpdateTask.getTask());
            TaskExecutor.INSTANCE.register(ppsInfoUpdateTask);
        } else {
            LegacyUpdateTask legacyUpdateTask = new LegacyUpdateTask();
            tasks.add(legacyUpdateTask.getTask());
            TaskExecutor.INSTANCE.register(legacyUpdateTask);
        }
        return Tasks.allOf(tasks);
    }

    public static boolean isUpdating() {
        return updating.get();
    }

    /**
     * Unlike the other builders, this one does not register the task with TaskExecutor; it only
     * subscribes the task to events and returns its task for the caller to watch.
     */
    public static Task<UpdateResult> startMagazineUpdate() {
        MagazinePpsUpdateTask task = new MagazinePpsUpdateTask();
        task.registerForEvents();
        return task.getTask();
    }

    /**
     * Mirrors buildUpdateTasks for swipe updates, but uses each task's own schedule method and
     * returns the bare list for runSwipeUpdate to combine.
     */
    private static List<Task<UpdateResult>> buildSwipeTasks() {
        List<Task<UpdateResult>> tasks = new ArrayList<>();
        if (BusinessTypeSwitch.isEnabled()) {
            SwipeUpdateTask task = new SwipeUpdateTask();
            tasks.add(task.getTask());
            task.schedule();
        } else {
            LegacySwipeUpdateTask task = new LegacySwipeUpdateTask();
            tasks.add(task.getTask());
            task.schedule();
        }
        return tasks;
    }

    public static void setUpdating(boolean value) {
        updating.set(value);
    }

    public static void runSwipeUpdate() {
        Tasks.allOf(buildSwipeTasks()).addOnCompleteListener(new OnCompleteListener<List<Task<?>>>() {
            @Override
            public void onComplete(Task<List<Task<?>>> task) {
                Logger.n(TAG, "swipeUpdate job done");
                // The switch is read again at completion, so CardDataSource is closed only if the
                // switch is on at that moment; freezing is stopped in either case.
                if (BusinessTypeSwitch.isEnabled()) {
                    CardDataSource.getInstance().close();
                }

                PowerKitHelper.getInstance().stopFreezing();
            }
        });
    }

    public static void launchRealTimeUpdate(final int launchFrom, int direction,
        final MagazineRealTimeUpdateTask.Callback2 callback) {
        MagazineRealTimeUpdateTask magazineRealTimeUpdateTask = new MagazineRealTimeUpdateTask(
            launchFrom, direction);
        magazineRealTimeUpdateTask.schedule();
        // The flag is raised after scheduling and cleared first thing in the listener, before any
        // callback runs.
        UpdateEntrance.setUpdating(true);
        magazineRealTimeUpdateTask.getTask().addOnCompleteListener(new OnCompleteListener<UpdateResult>() {
            @Override
            public void onComplete(Task<UpdateResult> task) {
                UpdateEntrance.setUpdating(false);
                Logger.n(TAG, "magazineRealTimeUpdateTask launchFrom:"
                    + launchFrom + ", task succ:" + task.isSuccessful());
                MagazinePagerManager.getInstance().setOverscrollStartTime(-1L);
                if (task.isSuccessful()) {
                    UpdateResult result = task.getResult();
                    // A finished task can still carry a failed UpdateResult, for example code -2
                    // at the picture limit or -1 with no network; such codes go straight to
                    // onFailure.
                    if (result.isSuccess()) {
                        // This is the same list object the task stored, so the replacements below
                        // change the task's own list in place.
                        List<BigPictureInfo> picList = magazineRealTimeUpdateTask.getBigPictureList();
                        if (!CollectionUtils.isEmpty(picList)) {
                            // entries of media type 0 are replaced by the stored picture info at their position
                            for (int i = 0; i < picList.size(); i++) {
                                BigPictureInfo temp = picList.get(i);
                                if (temp.getMediaType() == 0) {
                                    BigPictureInfo futureInfo = PictureInfoRepository
                                        .getInstance().getPictureInfo(temp.getPosition());
                                    String futureTitle = "";
                                    if (futureInfo != null) {
                                        futureTitle = futureInfo.getTitle();
                                    }

                                    Logger.n(TAG, "pps position:" + temp.getPosition() + ", title:" + futureTitle);
                                    // The repository may return null, leaving a null slot that the
                                    // filter below drops. Example: [A (type 1), B (type 0,
                                    // position 3)] with nothing stored at 3 gives [A] to
                                    // onSuccess.
                                    picList.set(i, futureInfo);
                                }
                            }

                            List<BigPictureInfo> nonNullList = picList.stream().filter(Objects::nonNull).collect(Collectors.toList());
                            callback.onSuccess(nonNullList);
                        } else {
                            Logger.x(TAG, "magazineRealTimeUpdateTask picList is empty");
                            // A null or empty list still counts as success, and the callback then
                            // gets null rather than an empty list.
                            callback.onSuccess(null);
                        }
                    } else {
                        Logger.n(TAG, "magazineRealTimeUpdateTask fail:" + result.getMessage());
                        callback.onFailure(result.getCode(), result.getMessage());
                    }
                } else {
                    Logger.x(TAG, "magazineRealTimeUpdateTask fail");
                    // -100 marks the task itself failing, as opposed to a failed result it
                    // returned.
                    callback.onFailure(-100, "magazineRealTimeUpdateTask task fail");
                }
            }
        });
    }
}
