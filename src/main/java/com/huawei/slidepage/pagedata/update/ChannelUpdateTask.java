package com.huawei.slidepage.pagedata.update;

import unnamed.AppContext;
import unnamed.MagazineUpdateTask;
import unnamed.ActiveNetworkUtils;
import unnamed.Task;
import unnamed.TaskUtils;
import unnamed.UpdateLogger;
import unnamed.UpdateResult;

/**
 * The daily update of the subscribed channels' pictures, in business mode: loads the roll page
 * afresh from the server and keeps its new pictures.
 */
public class ChannelUpdateTask extends MagazineUpdateTask {
    private static final String TAG = "ChannelUpdateTask";

    private final String tag;

    /**
     * Queue type of the daily update; 0 also makes the page load afresh.
     */
    private static final int UPDATE_TYPE_DAILY = 0;

    public ChannelUpdateTask() {
        this(TAG);
    }

    /**
     * For the daily updates that differ from this one only in their name or in what they load.
     */
    protected ChannelUpdateTask(String tag) {
        super(tag);
        this.tag = tag;
    }

    @Override
    public String getLogTag() {
        return tag;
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
        if (!ActiveNetworkUtils.INSTANCE.isNetworkAvailable(AppContext.getContext())) {
            UpdateLogger.log(getKey(), "Network Unavailable!");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "Network Unavailable!"));
        }
        if (!UpdateConfig.INSTANCE.isUpdateEnable()) {
            UpdateLogger.log(getKey(), "isUpdateEnable = false");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "isUpdateEnable = false"));
        }
        return load();
    }

    /**
     * What the update loads once the checks pass: the roll page.
     */
    protected Task<UpdateResult> load() {
        return startLoadPages();
    }
}
