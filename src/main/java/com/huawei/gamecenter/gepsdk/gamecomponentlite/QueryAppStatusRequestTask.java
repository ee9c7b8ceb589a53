/*
 * Queries AGD for its current download tasks and passes each task's state to a listener. The
 * request flow is left to AgdRequestTask, which this class supplies with an empty
 * QueryTaskIPCRequest, the AgdApi.queryTasks call and the success and failure handling. Each
 * non-null TaskInfo in the response map produces one listener call with its key, app status type,
 * status and progress.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite;

import android.content.Intent;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.PendingResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import java.util.Map;

import unnamed.AgdRequestTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QueryAppStatusRequestTask extends AgdRequestTask<QueryTaskIPCRequest, QueryTaskResponse> {
    /**
     * Supplied by the caller. GameComponentLiteImpl passes one that forwards each call to
     * AppStatusNotifier.
     */
    private final TaskStatusListener listener;

    public interface TaskStatusListener {
        void onTaskStatusChanged(String key, int appStatusType, int status, int progress);
    }

    public QueryAppStatusRequestTask(TaskStatusListener taskStatusListener) {
        this.listener = taskStatusListener;
    }

    @Override
    public void onCheckResult(boolean success) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void onFailed(int resultCode, boolean showToast) {
        // The base class's failure handling is kept, and the result code is then logged.
        super.onFailed(resultCode, showToast);
        GEPLog.e("QueryAppStatusRequestTask", "failed to get app status, result code: " + resultCode);
    }

    @Override
    protected String getTag() {
        return "QueryAppStatusRequestTask";
    }

    @Override
    protected PendingResult<QueryTaskIPCRequest, QueryTaskResponse> sendRequest(AgdApiClient agdApiClient, QueryTaskIPCRequest request) {
        return AgdApi.queryTasks(agdApiClient, request);
    }

    @Override
    protected void onSuccess(@NonNull Status<QueryTaskResponse> status, @NonNull QueryTaskResponse queryTaskResponse) {
        TaskInfo value;
        for (Map.Entry<String, TaskInfo> entry : queryTaskResponse.getTaskList().entrySet()) {
            // Entries whose TaskInfo is null are skipped. The map key is passed to the listener as
            // it is.
            if (entry != null && entry.getValue() != null && (value = entry.getValue()) != null) {
                this.listener.onTaskStatusChanged(entry.getKey(), value.getAppStatusType(), value.getStatus(), value.getProgress());
            }
        }
    }

    @Override
    protected QueryTaskIPCRequest createRequest() {
        // The request is created with no fields set.
        return new QueryTaskIPCRequest();
    }
}
