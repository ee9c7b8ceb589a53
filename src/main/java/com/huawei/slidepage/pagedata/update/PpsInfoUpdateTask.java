package com.huawei.slidepage.pagedata.update;

import unnamed.Task;
import unnamed.UpdateResult;

/**
 * The daily update of the ad pictures that go between the channel pictures, in business mode.
 */
public class PpsInfoUpdateTask extends ChannelUpdateTask {
    public PpsInfoUpdateTask() {
        super("PpsInfoUpdateTask");
    }

    @Override
    protected Task<UpdateResult> load() {
        return startLoadPps();
    }
}
