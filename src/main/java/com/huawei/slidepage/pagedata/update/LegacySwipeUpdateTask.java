package com.huawei.slidepage.pagedata.update;

import unnamed.ManualUpdateTask;

/**
 * The swipe update outside business mode: the current page and the known pages are topped up
 * when few unread pictures are left.
 */
public class LegacySwipeUpdateTask extends ManualUpdateTask {
    private static final String TAG = "LegacySwipeUpdateTask";

    public LegacySwipeUpdateTask() {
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
