package com.huawei.slidepage.pagedata.update;

import unnamed.ManualUpdateTask;

/**
 * The update started when the user has swiped through most of the pictures, in business mode:
 * the swipe queue is topped up when it runs low.
 */
public class SwipeUpdateTask extends ManualUpdateTask {
    private static final String TAG = "SwipeUpdateTask";

    public SwipeUpdateTask() {
        super(TAG);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public int getValue() {
        return MagazineRealTimeUpdateTask.UPDATE_TYPE_SWIPE;
    }

    /**
     * Hands the task to the task executor, which runs it.
     */
    public void schedule() {
        register();
    }
}
