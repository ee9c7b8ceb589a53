package com.huawei.slidepage.pagedata.update;

import unnamed.AppContext;
import unnamed.MagazineUpdateTask;
import unnamed.NetworkUtil;
import unnamed.Task;
import unnamed.TaskUtils;
import unnamed.UpdateLogger;
import unnamed.UpdateResult;

/**
 * The daily update outside business mode: the roll page afresh, ad pictures included in it.
 */
public class LegacyUpdateTask extends MagazineUpdateTask {
    private static final String TAG = "LegacyUpdateTask";

    /**
     * Queue type of the daily update; 0 also makes the page load afresh.
     */
    private static final int UPDATE_TYPE_DAILY = 0;

    public LegacyUpdateTask() {
        super(TAG);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getKey() {
        return "auto";
    }

    @Override
    public int getValue() {
        return UPDATE_TYPE_DAILY;
    }

    /**
     * Fails at once without loading when the network is down or updates are disabled.
     */
    @Override
    protected Task<UpdateResult> createUpdateTask() {
        if (!NetworkUtil.INSTANCE.isNetworkAvailable(AppContext.getContext())) {
            UpdateLogger.log(getKey(), "Network Unavailable!");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "Network Unavailable!"));
        }
        if (!UpdateConfig.INSTANCE.isUpdateEnable()) {
            UpdateLogger.log(getKey(), "isUpdateEnable = false");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "isUpdateEnable = false"));
        }
        return startLoadPages();
    }
}
