// Stand-in for the app store client's calls. With the store missing, every call answers
// STATUS_NOT_CONNECTED and carries no response and no resolution.
package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.bireport.request.BiReportRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.appmarket.service.externalservice.distribution.reserve.request.ReserveAppIPCRequest;

public final class AgdApi {
    /**
     * The client is not connected to the store.
     */
    public static final int STATUS_NOT_CONNECTED = 1;

    private AgdApi() {
    }

    private static <R, T> PendingResult<R, T> notConnected(R request) {
        return new PendingResult<>(request, new Status<T>(STATUS_NOT_CONNECTED, null));
    }

    public static PendingResult<StartDownloadV2IPCRequest, TaskOperationResponse> startDownloadTaskV2(
            AgdApiClient client, StartDownloadV2IPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<PauseTaskIPCRequest, TaskOperationResponse> pauseTask(AgdApiClient client,
            PauseTaskIPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<ResumeTaskIPCRequest, TaskOperationResponse> resumeTask(AgdApiClient client,
            ResumeTaskIPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<CancelTaskIPCRequest, TaskOperationResponse> cancelTask(AgdApiClient client,
            CancelTaskIPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<QueryTaskIPCRequest, QueryTaskResponse> queryTasks(AgdApiClient client,
            QueryTaskIPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<RegisterDownloadCallbackIPCRequest, TaskOperationResponse> registerDownloadCallback(
            AgdApiClient client, RegisterDownloadCallbackIPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<UnregisterDownloadCallbackIPCRequest, TaskOperationResponse> unregisterDownloadCallback(
            AgdApiClient client, UnregisterDownloadCallbackIPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<ReserveAppIPCRequest, TaskOperationResponse> reserveApp(AgdApiClient client,
            ReserveAppIPCRequest request) {
        return notConnected(request);
    }

    public static PendingResult<BiReportRequest, TaskOperationResponse> reportBi(AgdApiClient client,
            BiReportRequest request) {
        return notConnected(request);
    }
}
