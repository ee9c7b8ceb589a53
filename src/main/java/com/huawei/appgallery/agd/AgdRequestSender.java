package com.huawei.appgallery.agd;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ApiStatusCodes;
import com.huawei.appgallery.agd.api.PendingResult;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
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
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppStatusManager;
import unnamed.DownloadStatus;
import unnamed.IpcResponseCallback;

/**
 * Sends the download client's requests to the app store's service over one shared client, which
 * it connects on first use. Calls made from a click may show what the store asks the user to do
 * (its resolution) when the context is an activity.
 */
public final class AgdRequestSender {
    private static final String TAG = "AgdRequestSender";

    /**
     * Packages whose task query is under way and whose answer is still wanted.
     */
    private static final Set<String> PENDING_QUERIES = ConcurrentHashMap.newKeySet();

    private static AgdApiClient client;

    private AgdRequestSender() {
    }

    private static synchronized AgdApiClient getClient(Context context) {
        if (client == null) {
            AgdSingleton.init(context);
            client = new AgdApiClient.Builder(context.getApplicationContext()).build();
        }
        if (!client.isConnected() && !client.isConnecting()) {
            client.connect();
        }
        return client;
    }

    public static void cancelTask(Context context, CancelTaskIPCRequest request) {
        log("cancelTask", request.getPackageName(), AgdApi.cancelTask(getClient(context), request), context, true);
    }

    public static void pauseTask(Context context, PauseTaskIPCRequest request) {
        log("pauseTask", request.getPackageName(), AgdApi.pauseTask(getClient(context), request), context, true);
    }

    public static void resumeTask(Context context, ResumeTaskIPCRequest request) {
        log("resumeTask", request.getPackageName(), AgdApi.resumeTask(getClient(context), request), context, true);
    }

    public static void startDownload(Context context, StartDownloadV2IPCRequest request) {
        log("startDownload", request.getPackageName(), AgdApi.startDownloadTaskV2(getClient(context), request),
                context, true);
    }

    public static void reportBi(Context context, BiReportRequest request) {
        log("reportBi", request.getPackageName(), AgdApi.reportBi(getClient(context), request), context, false);
    }

    /**
     * Asks the store for the task of the package; its answer becomes the package's status, unless
     * the store's callback reported a newer one meanwhile (see {@link #onStatusRefreshed}).
     */
    public static void queryTask(Context context, QueryTaskIPCRequest request, String packageName,
            Boolean fromClick) {
        request.setPackageName(packageName);
        if (packageName != null) {
            PENDING_QUERIES.add(packageName);
        }
        AgdApi.queryTasks(getClient(context), request).setResultCallback(status -> {
            resolve(context, status, Boolean.TRUE.equals(fromClick));
            if (packageName == null || !PENDING_QUERIES.remove(packageName)) {
                return;
            }
            QueryTaskResponse response = status != null ? status.getResponse() : null;
            TaskInfo info = response != null && response.getTaskList() != null
                    ? response.getTaskList().get(packageName) : null;
            if (status == null || status.getStatusCode() != ApiStatusCodes.SUCCESS || info == null) {
                AgdLog.LOG.i(TAG, "queryTask: no task of " + packageName);
                return;
            }
            AppStatusManager.getInstance()
                    .onStatusChange(new DownloadStatus(packageName, info.getStatus(), info.getProgress(), 0), false);
        });
    }

    /**
     * The store's callback reported the package's status: the answer of a query still under way
     * for it is older, and is dropped.
     */
    public static void onStatusRefreshed(String packageName) {
        if (packageName != null) {
            PENDING_QUERIES.remove(packageName);
        }
    }

    public static void registerDownloadCallback(Context context, RegisterDownloadCallbackIPCRequest request,
            IpcResponseCallback callback, Boolean fromClick) {
        AgdApi.registerDownloadCallback(getClient(context), request).setResultCallback(status -> {
            resolve(context, status, Boolean.TRUE.equals(fromClick));
            answer(callback, status);
        });
    }

    public static void unregisterDownloadCallback(Context context, UnregisterDownloadCallbackIPCRequest request,
            IpcResponseCallback callback) {
        if (context == null) {
            answer(callback, null);
            return;
        }
        AgdApi.unregisterDownloadCallback(getClient(context), request)
                .setResultCallback(status -> answer(callback, status));
    }

    /**
     * Disconnects the shared client.
     */
    public static synchronized void disconnect() {
        if (client != null) {
            client.disconnect();
        }
    }

    private static void answer(IpcResponseCallback callback, Status<TaskOperationResponse> status) {
        if (callback == null) {
            return;
        }
        if (status == null) {
            callback.onResponse(null, AgdApi.STATUS_NOT_CONNECTED);
        } else {
            callback.onResponse(status.getResponse(), status.getStatusCode());
        }
    }

    private static void log(String method, String packageName, PendingResult<?, TaskOperationResponse> pending,
            Context context, boolean fromClick) {
        pending.setResultCallback(status -> {
            int code = status != null ? status.getStatusCode() : AgdApi.STATUS_NOT_CONNECTED;
            AgdLog.LOG.i(TAG, method + " " + packageName + ": " + ApiStatusCodes.getStatusCodeString(code));
            resolve(context, status, fromClick);
        });
    }

    /**
     * Shows what the store asks the user to do, for a call made from a click in an activity.
     */
    private static void resolve(Context context, Status<?> status, boolean fromClick) {
        if (!fromClick || status == null || !status.hasResolution() || !(context instanceof Activity)) {
            return;
        }
        try {
            status.startResolutionForResult((Activity) context, status.getStatusCode());
        } catch (IntentSender.SendIntentException e) {
            AgdLog.LOG.w(TAG, "startResolutionForResult failed");
        }
    }
}
