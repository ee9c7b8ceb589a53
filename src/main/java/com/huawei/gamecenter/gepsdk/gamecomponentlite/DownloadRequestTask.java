/*
 * Sends one download-management request (start, pause, resume or cancel) for a single package to
 * AGD and records the outcome as a BI event. After the connection is made, dispatchRequest rejects
 * a null action or an empty package name and then calls the matching method. Each method sets this
 * object as the result callback, so onResult handles every reply. Status codes 2, 6, 15 and 20
 * that carry a resolution open AgdTransparentActivity with the pending intent; other non-zero
 * codes are reported as failures and 0 as success.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.agd.AgdTransparentActivity;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import unnamed.AgdClientManager;
import unnamed.BiReporter;
import unnamed.ContextHolder;
import unnamed.IRequestTask;
import androidx.annotation.Nullable;
import unnamed.RequestTaskManager;

public class DownloadRequestTask implements IRequestTask, ResultCallback<TaskOperationResponse> {
    /**
     * Selects both the IPC request that is sent and the BI event id that reportEvent uses.
     */
    private final DownloadAction action;
    /**
     * Read only by startDownload; it stays null unless setDownloadParams is called before the task
     * is dispatched.
     */
    private String downloadParams;
    private final String packageName;

    public enum DownloadAction {
        DOWNLOAD,
        PAUSE_DOWNLOAD,
        RESUME_DOWNLOAD,
        CANCEL_DOWNLOAD
    }

    public DownloadRequestTask(DownloadAction downloadAction, String packageName) {
        this.action = downloadAction;
        this.packageName = packageName;
    }

    @Override
    public void onCheckResult(boolean success) {
        // A passing check queues a separate task that registers the shared download callback. A
        // failing check is reported with code -3.
        if (success) {
            RequestTaskManager.getInstance().addTask(new DownloadCallbackRequestTask(DownloadCallbackRequestTask.CallbackAction.REGISTER));
        } else {
            reportFailure(-3, false);
        }
    }

    @Override
    public void onConnected() {
        dispatchRequest();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        GEPLog.w("DownLoadRequestTask", "download task connect failed");
        // Code -2 marks a failed connection; no request is sent in this case.
        reportFailure(-2, false);
    }

    private void reportEvent(int status, int code) {
        // Each action maps to its own event id, and status and code pass through unchanged. For
        // example, a failed pause with code 5 becomes reportResultEvent("0403001", 2, 5,
        // packageName).
        switch (this.action) {
            case DOWNLOAD:
                BiReporter.reportResultEvent("0402001", status, code, this.packageName);
                break;
            case PAUSE_DOWNLOAD:
                BiReporter.reportResultEvent("0403001", status, code, this.packageName);
                break;
            case RESUME_DOWNLOAD:
                BiReporter.reportResultEvent("0404001", status, code, this.packageName);
                break;
            case CANCEL_DOWNLOAD:
                BiReporter.reportResultEvent("0405001", status, code, this.packageName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    /**
     * Status values used with reportEvent: 0 is success, 2 is failure, and dispatchRequest uses 1
     * with code -1 for a missing package name.
     */
    public void reportSuccess(int code) {
        reportEvent(0, code);
    }

    public void reportFailure(int code, boolean showToast) {
        reportEvent(2, code);
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    private void startDownload() {
        StartDownloadV2IPCRequest startDownloadV2IPCRequest = new StartDownloadV2IPCRequest();
        startDownloadV2IPCRequest.setPackageName(this.packageName);
        startDownloadV2IPCRequest.setDownloadParams(this.downloadParams);
        // Every start request uses this same fixed install type.
        startDownloadV2IPCRequest.setInstallType("0110");
        AgdApi.startDownloadTaskV2(AgdClientManager.getInstance().getClient(), startDownloadV2IPCRequest).setResultCallback(this);
    }

    private void pauseDownload() {
        PauseTaskIPCRequest pauseTaskIPCRequest = new PauseTaskIPCRequest();
        pauseTaskIPCRequest.setPackageName(this.packageName);
        AgdApi.pauseTask(AgdClientManager.getInstance().getClient(), pauseTaskIPCRequest).setResultCallback(this);
    }

    private void resumeDownload() {
        ResumeTaskIPCRequest resumeTaskIPCRequest = new ResumeTaskIPCRequest();
        String packageName = this.packageName;
        if (packageName != null) {
            resumeTaskIPCRequest.setPackageName(packageName);
        }
        AgdApi.resumeTask(AgdClientManager.getInstance().getClient(), resumeTaskIPCRequest).setResultCallback(this);
    }

    private void cancelDownload() {
        CancelTaskIPCRequest cancelTaskIPCRequest = new CancelTaskIPCRequest();
        cancelTaskIPCRequest.setPackageName(this.packageName);
        AgdApi.cancelTask(AgdClientManager.getInstance().getClient(), cancelTaskIPCRequest).setResultCallback(this);
    }

    private void dispatchRequest() {
        String message;
        DownloadAction downloadAction = this.action;
        // A null action is only logged. No event is reported, because reportEvent switches on the
        // action.
        if (downloadAction == null) {
            message = "type is null";
        } else if (TextUtils.isEmpty(this.packageName)) {
            // An empty package name is recorded with status 1 and code -1 before the shared error
            // log below.
            reportEvent(1, -1);
            message = "packageName is null";
        } else {
            switch (downloadAction) {
                case DOWNLOAD:
                    startDownload();
                    // The returns skip the final log, which therefore runs only for the two
                    // rejection branches.
                    return;
                case PAUSE_DOWNLOAD:
                    pauseDownload();
                    return;
                case RESUME_DOWNLOAD:
                    resumeDownload();
                    return;
                case CANCEL_DOWNLOAD:
                    cancelDownload();
                    return;
                default:
                    return;
            }
        }
        GEPLog.e("DownLoadRequestTask", message);
    }

    @Override
    public void onResult(Status status) {
        // A null status is logged only, and no BI event is reported for it.
        if (status == null) {
            GEPLog.e("DownLoadRequestTask", " ResultCallback: Status is null");
            return;
        }
        int statusCode = status.getStatusCode();
        GEPLog.i("DownLoadRequestTask", "statusCode : " + statusCode);
        if (statusCode != 0) {
            // These codes are handled by launching the status's pending intent
            if (!(statusCode == 2 || statusCode == 6 || statusCode == 15 || statusCode == 20)) {
                // Any other non-zero code is reported as a failure. For example, code 7 becomes
                // status 2 with code 7.
                reportFailure(statusCode, false);
            } else if (status.hasResolution()) {
                launchTransparentActivity(status);
            } else {
                // Without a resolution, one of the four codes is only logged, and no event is
                // reported.
                GEPLog.w("DownLoadRequestTask", "PendingIntent is null, can not start");
            }
        } else {
            // Success is reported with the code itself, which is always 0 here.
            reportSuccess(statusCode);
        }
    }

    private void launchTransparentActivity(Status<TaskOperationResponse> status) {
        int statusCode = status.getStatusCode();
        Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            GEPLog.e("DownLoadRequestTask", "context is null");
            return;
        }
        Intent intent = new Intent(context, AgdTransparentActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("StatusCode", statusCode);
        intent.putExtra("pendingintent", status.getResolution());
        // This task's hashCode identifies it to the transparent activity. It is the same value
        // RequestTaskManager.removeTask takes in ReserveRequestTask.
        intent.putExtra("RequestTask", hashCode());
        context.startActivity(intent);
    }
}
