/*
 * Update task whose createUpdateTask runs three checks in order: network availability, the
 * UpdateConfig update-enable switch, and a non-empty subscribed channel id string. The first check
 * that fails is logged under getKey() and returned as an already completed task holding a failure
 * with the same message. Only when all three pass does the work proceed to startLoadPps.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.slidepage.pagedata.update.UpdateConfig;

public class MagazinePpsUpdateTask extends MagazineUpdateTask {
    private static final String TASK_NAME = "MagazinePpsUpdateTask";

    public MagazinePpsUpdateTask() {
        super(TASK_NAME);
    }

    @Override
    public String getLogTag() {
        return TASK_NAME;
    }

    @Override
    public String getKey() {
        return "manual";
    }

    @Override
    public int getValue() {
        return 1;
    }

    /**
     * Checks are evaluated in order, so with no network the result reports "Network Unavailable!"
     * even if updates are also disabled.
     */
    @Override
    protected Task<UpdateResult> createUpdateTask() {
        if (!MagazineUtils.NetworkStateUtils.isNetworkAvailable(AppContext.getContext())) {
            UpdateLogger.log(getKey(), "Network Unavailable!");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "Network Unavailable!"));
        } else if (!UpdateConfig.INSTANCE.isUpdateEnable()) {
            UpdateLogger.log(getKey(), "isUpdateEnable = false");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "isUpdateEnable = false"));
        } else if (TextUtils.isEmpty(SubscribedChannels.getSubscribeChannelIds(AppContext.getContext()))) {
            UpdateLogger.log(getKey(), "isEmptyChannelIds = true");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "isEmptyChannelIds = true"));
        }
        return startLoadPps();
    }

    /**
     * Registers this instance with the shared TaskExecutor.
     */
    public void registerForEvents() {
        TaskExecutor.INSTANCE.register(this);
    }
}
