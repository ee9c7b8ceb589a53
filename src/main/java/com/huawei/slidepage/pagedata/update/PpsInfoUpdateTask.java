package com.huawei.slidepage.pagedata.update;

import unnamed.ExecutorUtils;
import unnamed.Task;
import unnamed.UpdateResult;

/**
 * The daily update of the ad pictures that go between the channel pictures, in business mode.
 */
public class PpsInfoUpdateTask extends ChannelUpdateTask {
    public PpsInfoUpdateTask() {
        super("PpsInfoUpdateTask");
    }

    /**
     * Loads the ad pictures. As where the app loads them before the channel pictures, their outcome
     * does not decide the update (the channel update's does): no ad served is no failed update.
     */
    @Override
    protected Task<UpdateResult> load() {
        return startLoadPps().continueWith(ExecutorUtils.immediate(), task -> UpdateResult.success());
    }
}
