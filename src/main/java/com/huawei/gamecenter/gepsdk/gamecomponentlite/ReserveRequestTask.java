/*
 * Reserves an app through AGD for the given ReserveParams and reports the outcome through BI
 * events, toasts and the caller's listener. On connection, execute builds the request and sends it
 * through AgdClientManager, and handleResult sorts the reply. Code 0 with result 10000 succeeds.
 * Codes 2, 6, 15 and 20 that carry a resolution open AgdTransparentActivity. Code 7 shows a
 * network toast, and other codes fail. When request code 20 returns 10100, onActivityResult
 * re-queues the same task, so the reservation is sent again. endSuccessful and endFailed remove
 * the task from RequestTaskManager by its hashCode and notify the listener.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.appmarket.service.externalservice.distribution.reserve.request.ReserveAppIPCRequest;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.agd.AgdTransparentActivity;
import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.IImResultListener;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.reserve.ReserveParams;

import java.lang.ref.WeakReference;

import unnamed.AgdClientManager;
import unnamed.BiReporter;
import unnamed.ContextHolder;
import unnamed.IRequestTask;
import androidx.annotation.Nullable;
import unnamed.RequestTaskManager;

public class ReserveRequestTask implements IRequestTask {
    /**
     * Held weakly so the task does not keep the caller's context alive. startResolution falls back
     * to ContextHolder once it is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Bound to the main looper so toasts requested from other threads can be posted there.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * BI reports dereference this without a check, so it must be non-null whenever a result or
     * connection event arrives.
     */
    private ReserveParams params;
    private IImResultListener resultListener;

    public ReserveRequestTask(ReserveParams reserveParams, IImResultListener iImResultListener, Context context) {
        this.params = reserveParams;
        this.resultListener = iImResultListener;
        this.contextRef = new WeakReference<>(context);
    }

    private ReserveAppIPCRequest buildRequest(ReserveParams reserveParams) {
        ReserveAppIPCRequest reserveAppIPCRequest = new ReserveAppIPCRequest();
        // A null params yields a request with no fields set.
        if (reserveParams == null) {
            return reserveAppIPCRequest;
        }
        reserveAppIPCRequest.setPackageName(reserveParams.getPackageName());
        reserveAppIPCRequest.setMediaPkg(reserveParams.getMediaPkg());
        reserveAppIPCRequest.setMediaPkgSign(reserveParams.getMediaPkgSign());
        reserveAppIPCRequest.setDownloadParams(reserveParams.getDownloadParams());
        reserveAppIPCRequest.setReferrer(reserveParams.getReferrer());
        reserveAppIPCRequest.setAdvInfo(reserveParams.getAdvInfo());
        reserveAppIPCRequest.setInstallType(reserveParams.getInstallType());
        return reserveAppIPCRequest;
    }

    private static void showToast(Context context, int messageId) {
        Toast.makeText(context, context.getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }

    private void handleResult(Status status) {
        if (status == null) {
            GEPLog.e("ReserveRequestTask", " ResultCallback: Status is null");
            // In event "0301001", status -1 means no status arrived, 0 means one arrived, and 1
            // (in onConnectionFailed) means the connection failed.
            BiReporter.reportCallEvent("0301001", -1, this.params.getPackageName());
            return;
        }
        BiReporter.reportCallEvent("0301001", 0, this.params.getPackageName());
        int statusCode = status.getStatusCode();
        GEPLog.i("ReserveRequestTask", "statusCode : " + statusCode);
        // The response result is logged only when a response is present.
        if (status.getResponse() != null) {
            GEPLog.i("ReserveRequestTask", "result : " + ((TaskOperationResponse) status.getResponse()).getResult());
        }
        if (statusCode != 0) {
            // These codes are handled by launching the status's pending intent
            if (!(statusCode == 2 || statusCode == 15 || statusCode == 20 || statusCode == 6)) {
                // Code 7 gets the network-disconnect toast and then fails without the generic
                // toast. Any other code, such as 3, calls endFailed(3, true), which shows the
                // reserve-failed toast.
                if (statusCode != 7) {
                    endFailed(statusCode, true);
                } else {
                    showMessage(R.string.gep_sdk_net_disconnect);
                    endFailed(statusCode, false);
                }
            } else if (status.hasResolution()) {
                startResolution(status);
            } else {
                GEPLog.w("ReserveRequestTask", "PendingIntent is null, can not start");
            }
        } else {
            // A null response makes handleResponse do nothing, so the task is neither removed nor
            // reported to the listener.
            handleResponse((TaskOperationResponse) status.getResponse());
        }
    }

    private void handleResponse(TaskOperationResponse taskOperationResponse) {
        if (taskOperationResponse != null) {
            int result = taskOperationResponse.getResult();
            // Only result 10000 counts as success. For example, 10001 calls endFailed(10001,
            // true).
            if (result == 10000) {
                endSuccessful(result);
            } else {
                endFailed(result, true);
            }
        }
    }

    /**
     * A new callback is made for each execute, and it routes the reply into handleResult.
     */
    private ResultCallback<TaskOperationResponse> resultCallback() {
        return new ResultCallback<TaskOperationResponse>() {
            public void onResult(Status<TaskOperationResponse> status) {
                ReserveRequestTask.this.handleResult(status);
            }
        };
    }

    private void showMessage(final int messageId) {
        // Toasts always use the ContextHolder context, not contextRef.
        final Context context = ContextHolder.getInstance().getContext();
        if (context == null) {
            GEPLog.e("ReserveRequestTask", "context is null");
        } else if (isMainThread()) {
            Toast.makeText(context, context.getResources().getString(messageId), Toast.LENGTH_SHORT).show();
        } else {
            this.handler.post(new Runnable() {
                public void run() {
                    ReserveRequestTask.showToast(context, messageId);
                }
            });
        }
    }

    private void startResolution(Status<TaskOperationResponse> status) {
        int statusCode = status.getStatusCode();
        // The constructor's context is preferred while it is still reachable.
        Context context = (this.contextRef == null || this.contextRef.get() == null) ? ContextHolder.getInstance().getContext() : this.contextRef.get();
        if (context == null) {
            GEPLog.e("ReserveRequestTask", "context is null");
            return;
        }
        Intent intent = new Intent(context, AgdTransparentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when a non-Activity context starts an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("StatusCode", statusCode);
        intent.putExtra("pendingintent", status.getResolution());
        // This is the same hashCode that endSuccessful and endFailed pass to removeTask, so it
        // identifies this task instance.
        intent.putExtra("RequestTask", hashCode());
        context.startActivity(intent);
    }

    private boolean isMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    @Override
    public void onConnected() {
        GEPLog.i("ReserveRequestTask", "reserve app connect");
        execute();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        GEPLog.w("ReserveRequestTask", "reserve app connect suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        GEPLog.w("ReserveRequestTask", "reserve app connect failed");
        BiReporter.reportCallEvent("0301001", 1, this.params.getPackageName());
    }

    @Override
    public void execute() {
        // Each call builds and sends a fresh request, which is also what the re-queue in
        // onActivityResult relies on.
        AgdClientManager.getInstance().reserveApp(buildRequest(this.params), resultCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 20 with result 10100 re-adds this same task so it runs again. Any other
        // result ends in failure without a toast. Other request codes are only reported with
        // status -1 and logged.
        if (requestCode == 20) {
            if (resultCode == 10100) {
                RequestTaskManager.getInstance().addTask(this);
            } else {
                endFailed(resultCode, false);
                GEPLog.i("ReserveRequestTask", "onActivityResult NOT LOGIN:" + resultCode);
            }
        } else {
            BiReporter.reportResultEvent("0301002", -1, requestCode, this.params.getPackageName());
            GEPLog.i("ReserveRequestTask", "onActivityResult not handle, requestCode: " + requestCode + ", resultCode: " + resultCode);
        }
    }

    @Override
    public void onCheckResult(boolean success) {
        // A failed check ends with code -3 and no toast. A passing check does nothing here.
        if (!success) {
            endFailed(-3, false);
        }
    }

    public void endSuccessful(int resultCode) {
        // In event "0301002", status 0 marks success and 1 marks failure, and the result code
        // passes through.
        BiReporter.reportResultEvent("0301002", 0, resultCode, this.params.getPackageName());
        // The task is removed before the toast and the listener call.
        RequestTaskManager.getInstance().removeTask(hashCode());
        showMessage(R.string.gep_sdk_reserve_success_new);
        IImResultListener iImResultListener = this.resultListener;
        if (iImResultListener == null || this.params == null) {
            GEPLog.e("ReserveRequestTask", "endSuccessful : IImResultListener or ReserveParams is null");
        } else {
            // The listener receives the package name and the raw result code, which for success is
            // always 10000 here.
            iImResultListener.onResult(this.params.getPackageName(), resultCode);
        }
    }

    public void endFailed(int resultCode, boolean showToast) {
        BiReporter.reportResultEvent("0301002", 1, resultCode, this.params.getPackageName());
        RequestTaskManager.getInstance().removeTask(hashCode());
        // This is false where a more specific message was already shown, or where the task ends
        // after a check failure or an activity result.
        if (showToast) {
            showMessage(R.string.gep_sdk_reserve_failed);
        }
        IImResultListener iImResultListener = this.resultListener;
        if (iImResultListener == null || this.params == null) {
            GEPLog.e("ReserveRequestTask", "endFailed : IImResultListener or ReserveParams is null");
        } else {
            iImResultListener.onResult(this.params.getPackageName(), resultCode);
        }
    }
}
