/*
 * Receives the result of AgDownloadManager.queryTasks; the status is null when the service
 * delivered none.
 */
package unnamed;

import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;

public interface QueryTaskCallback {
    void onResult(Status<QueryTaskResponse> status);
}
