package unnamed;

import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;

/**
 * Answer of a query for an app's download task in the app store.
 */
public interface AgdQueryCallback {
    /**
     * The task of the app.
     */
    void onSuccess(TaskInfo taskInfo);

    /**
     * The query failed or the store has no task for the app.
     */
    void onFail();

    /**
     * The query was not sent: the activity or the connection to the store was not usable.
     */
    void onCheckFail();
}
