/*
 * Keeps one process-wide connection to the app-market download service through AgdApiClient and
 * sends start, pause, resume, cancel and query requests over it. Each task operation first calls
 * check, which records the calling activity and looks at the status state machine (DISCONNECT,
 * CONNECTING, CONNECTED, REGISTERING, REGISTERED, UNREGISTERING, DISCONNECTING) to decide whether
 * to send now or only start init. Results come back asynchronously in result lambdas. These report
 * to an optional AgdResultCallback and pass nonzero codes to processOperationError, which may open
 * a resolution screen and broadcasts an operation message. Connection changes are broadcast
 * through BroadcastHelper and wake any thread blocked in waitForConnected.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.AgdClientStatus;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.AgdRequestCode;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

/**
 * AGD SDK封装类
 */
public class AgdDownloadClient {

    private static final String TAG = "AgdClientV2";
    /**
     * Milliseconds that waitForConnected blocks on connectLock at most before it re-reads
     * client.isConnected().
     */
    private static final int WAIT_TIMEOUT = 2000;

    /**
     * Monitor pairing waitForConnected with the connection callbacks; the flag below is read and
     * written only while holding it.
     */
    private final Object connectLock = new Object();
    /**
     * True only while a thread is parked in waitForConnected, so notifyConnectState calls
     * notifyAll only when someone is waiting.
     */
    private boolean isWaitingForConnectLock = false;

    /**
     * Written from caller threads, connection callbacks and IPC result lambdas without a common
     * lock; volatile makes each write visible to the unlocked reads in check and waitForConnected.
     */
    private volatile AgdClientStatus status = AgdClientStatus.DISCONNECT;
    /**
     * Weak so the singleton never keeps an activity alive. It is replaced by check, init and
     * onActivityResult and set to null by disconnect; processOperationError needs a live activity
     * to launch resolution screens.
     */
    private volatile WeakReference<Activity> activityWeakReference;
    private BroadcastHelper broadcastManager;
    private AgdDownloadCallback downloadCallback;

    /**
     * Built in a field initializer, which runs before the constructor body assigns
     * broadcastManager. The callbacks below dereference broadcastManager, so they rely on firing
     * only after connect(), which is reachable only after construction.
     */
    private final AgdApiClient client = new AgdApiClient.Builder(ServiceLocator.getInstance().getContext())
            .addConnectionCallbacks(new AgdApiClient.ConnectionCallbacks() {
                // A suspended connection is treated like a failure: status drops to DISCONNECT, a
                // DISCONNECT message is broadcast and any waiter is woken to re-read
                // isConnected().
                @Override
                public void onConnectionSuspended(int cause) {
                    LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "suspend the agd connection, preStatus[%s], cause[%d]",
                            status, cause));
                    status = AgdClientStatus.DISCONNECT;

                    AgdConnectionMessage msg = new AgdConnectionMessage(AgdClientStatus.DISCONNECT);
                    broadcastManager.sendBroadcast(msg.genIntent());
                    notifyConnectState();
                }

                // Registers the download callback right away. The status therefore moves CONNECTED
                // then REGISTERING before the CONNECTED broadcast goes out.
                @Override
                public void onConnected() {
                    LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "success to connect to agd, preStatus[%s]",
                            status));
                    status = AgdClientStatus.CONNECTED;
                    register();

                    AgdConnectionMessage msg = new AgdConnectionMessage(AgdClientStatus.CONNECTED);
                    broadcastManager.sendBroadcast(msg.genIntent());
                    notifyConnectState();
                }

                // Also wakes waitForConnected early, so a blocked caller gets the client's
                // isConnected() result now instead of after the timeout.
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to connect to agd, preStatus[%s], statusCode[%d], errorMessage[%s]",
                            status, connectionResult.getStatusCode(), connectionResult.getErrorMessage()));
                    status = AgdClientStatus.DISCONNECT;

                    AgdConnectionMessage msg = new AgdConnectionMessage(AgdClientStatus.DISCONNECT);
                    broadcastManager.sendBroadcast(msg.genIntent());
                    notifyConnectState();
                }
            }).build();

    /**
     * Only InstanceHolder calls this. downloadCallback shares broadcastManager, so progress events
     * and connection messages go out on the same broadcast channel.
     */
    private AgdDownloadClient() {
        broadcastManager = BroadcastHelper.getInstance(ServiceLocator.getInstance().getContext());
        downloadCallback = new AgdDownloadCallback(broadcastManager);
    }

    /**
     * The short overloads here and below pass a null callback, which setAGDResult and
     * setAGDResultWhenCheckFail both skip.
     */
    public boolean cancel(@NonNull Activity activity, @NonNull String packageName) {
        return cancel(activity, packageName, null);
    }

    public boolean download(@NonNull Activity activity, @NonNull DownloadParamsHolder downloadParams) {
        return download(activity, downloadParams, null);
    }

    public boolean pause(@NonNull Activity activity, @NonNull String packageName) {
        return pause(activity, packageName, null);
    }

    public boolean resume(@NonNull Activity activity, @NonNull String packageName) {
        return resume(activity, packageName, null);
    }

    /**
     * Returns true when the request was sent, not when it succeeded; the outcome arrives later in
     * the lambda, where 0 means success.
     */
    public boolean cancel(@NonNull Activity activity, @NonNull String packageName, AgdResultCallback callback) {
        if (!check(activity)) {
            setAGDResultWhenCheckFail(callback);
            return false;
        }

        CancelTaskIPCRequest ipcRequest = new CancelTaskIPCRequest();
        ipcRequest.setPackageName(packageName);
        AgdApi.cancelTask(client, ipcRequest).setResultCallback(voidStatus -> {
            int statusCode = voidStatus.getStatusCode();
            // Runs before the error branch, so an exception thrown by the caller's callback skips
            // processOperationError.
            setAGDResult(callback, statusCode);
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received cancel callback, statusCode[%d]", statusCode));

            if (statusCode == 0) {
                return;
            }
            processOperationError(packageName, voidStatus);
        });
        return true;
    }

    /**
     * Same send-then-report flow as cancel. The package name is read again from downloadParams
     * inside the lambda for the error broadcast.
     */
    public boolean download(@NonNull Activity activity, @NonNull DownloadParamsHolder downloadParams, AgdResultCallback callback) {
        if (!check(activity)) {
            setAGDResultWhenCheckFail(callback);
            return false;
        }

        StartDownloadV2IPCRequest downloadRequest = new StartDownloadV2IPCRequest();
        downloadRequest.setPackageName(downloadParams.getPackageName());
        downloadRequest.setInstallType(downloadParams.getInstallType());
        downloadRequest.setDownloadParams(downloadParams.getDownloadParams());
        // The mobile-data download flag is carried in the request's supportFunction field.
        downloadRequest.setSupportFunction(downloadParams.getMobileDataDownload());
        AgdApi.startDownloadTaskV2(client, downloadRequest).setResultCallback(voidStatus -> {
            int statusCode = voidStatus.getStatusCode();
            setAGDResult(callback, statusCode);
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received startDownloadTaskV2 callback, statusCode[%d]", statusCode));

            if (statusCode == 0) {
                return;
            }
            processOperationError(downloadParams.getPackageName(), voidStatus);
        });
        return true;
    }

    /**
     * Identical to cancel except that the log line comes before the caller's callback.
     */
    public boolean pause(@NonNull Activity activity, @NonNull String packageName, AgdResultCallback callback) {
        if (!check(activity)) {
            setAGDResultWhenCheckFail(callback);
            return false;
        }

        PauseTaskIPCRequest pauseRequest = new PauseTaskIPCRequest();
        pauseRequest.setPackageName(packageName);
        AgdApi.pauseTask(client, pauseRequest).setResultCallback(voidStatus -> {
            int statusCode = voidStatus.getStatusCode();
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received pause callback, statusCode[%d]", statusCode));
            setAGDResult(callback, statusCode);

            if (statusCode == 0) {
                return;
            }
            processOperationError(packageName, voidStatus);
        });
        return true;
    }

    public boolean resume(@NonNull Activity activity, @NonNull String packageName, AgdResultCallback callback) {
        if (!check(activity)) {
            setAGDResultWhenCheckFail(callback);
            return false;
        }

        ResumeTaskIPCRequest resumeRequest = new ResumeTaskIPCRequest();
        resumeRequest.setPackageName(packageName);
        AgdApi.resumeTask(client, resumeRequest).setResultCallback(voidStatus -> {
            int statusCode = voidStatus.getStatusCode();
            setAGDResult(callback, statusCode);
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received resume callback, statusCode[%d]", statusCode));

            if (statusCode == 0) {
                return;
            }
            processOperationError(packageName, voidStatus);
        });
        return true;
    }

    /**
     * Records the activity, then: REGISTERED or REGISTERING sends at once; CONNECTED or
     * UNREGISTERING calls init to re-register and still sends; any other status calls init and
     * refuses. The first request on a cold client therefore returns false and only starts
     * connecting. In CONNECTING, init changes nothing.
     */
    private boolean check(@NonNull Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        if (status == AgdClientStatus.REGISTERED || status == AgdClientStatus.REGISTERING) {
            return true;
        } else if (status == AgdClientStatus.CONNECTED || status == AgdClientStatus.UNREGISTERING) {
            init(activity);
            return true;
        } else {
            init(activity);
            return false;
        }
    }

    /**
     * CONNECTING is set before connect() so a second init sees neither DISCONNECT nor
     * DISCONNECTING and will not connect again.
     */
    private void connect() {
        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "start to connect to agd, status[%s], isConnected[%s]",
                status, client.isConnected()));
        status = AgdClientStatus.CONNECTING;
        client.connect();
    }

    /**
     * Moves through DISCONNECTING to DISCONNECT synchronously, without waiting for any callback.
     * Unlike the connection callbacks, it broadcasts but does not call notifyConnectState.
     */
    private void disconnect() {
        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "start to disconnect to agd, status[%s], isConnected[%s]",
                status, client.isConnected()));
        status = AgdClientStatus.DISCONNECTING;
        client.disconnect();
        activityWeakReference = null;
        status = AgdClientStatus.DISCONNECT;

        AgdConnectionMessage msg = new AgdConnectionMessage(AgdClientStatus.DISCONNECT);
        broadcastManager.sendBroadcast(msg.genIntent());
        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "success to disconnect to agd, status[%s], isConnected[%s]",
                status, client.isConnected()));
    }

    /**
     * The holder class is initialised on first use, and the JVM runs that once per class loader,
     * so the instance is created lazily and only once.
     */
    public static AgdDownloadClient getInstance() {
        return InstanceHolder.get();
    }

    private void notifyConnectState() {
        synchronized (connectLock) {
            LogHolder.LOG.i(TAG, "notify connectState");
            try {
                // The flag is cleared in finally whether or not anyone was notified.
                if (isWaitingForConnectLock) {
                    connectLock.notifyAll();
                }
            } catch (Exception e) {
                LogHolder.LOG.e(TAG, "notifyConnectState exception", e);
            } finally {
                isWaitingForConnectLock = false;
            }
        }
    }

    /**
     * Catches exceptions from the caller's onFail so they do not escape the IPC result lambda.
     */
    private void onQueryFail(AgdQueryCallback queryCallback) {
        try {
            queryCallback.onFail();
        } catch (Exception e) {
            LogHolder.LOG.e(TAG, "error occurs when query fail callback", e);
        }
    }

    /**
     * Has two independent effects: a resolution screen when the last recorded activity is still
     * alive, and a broadcast of the code when packageName is non-null. For example, code 6 with a
     * live activity starts the screen for RESOLUTION_REQUIRED and then broadcasts 6; if the
     * activity has been collected, only the broadcast happens.
     */
    private void processOperationError(String packageName, @NonNull Status<?> status) {
        int statusCode = status.getStatusCode();
        WeakReference<Activity> activityRef = activityWeakReference;
        Activity availableActivity = activityRef == null ? null : activityRef.get();

        // Codes other than 2, 6 and 15 are only logged; the broadcast below is sent either way.
        if (availableActivity != null) {
            try {
                switch (statusCode) {
                    case 2:
                        // 引导用户更新AG
                        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "try to guide users to update ag, statusCode[%d]", statusCode));
                        // The request code passed here comes back to the activity's result handler
                        // and can be routed through onActivityResult.
                        status.startResolutionForResult(availableActivity, AgdRequestCode.AG_UPDATE.getCode());
                        break;
                    case 6:
                        // 引导用户跳转详情页
                        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "try to guide users to detail page, statusCode[%d]", statusCode));
                        status.startResolutionForResult(availableActivity, AgdRequestCode.RESOLUTION_REQUIRED.getCode());
                        break;
                    case 15:
                        // 引导用户签署协议
                        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "try to guide users to sign protocol, statusCode[%d]", statusCode));
                        status.startResolutionForResult(availableActivity, AgdRequestCode.PROTOCOL_SIGN.getCode());
                        break;
                    default:
                        LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to process operation error, no processing is required. statusCode[%d]", statusCode));
                        break;
                }
            } catch (IntentSender.SendIntentException e) {
                LogHolder.LOG.e(TAG, String.format(Locale.ENGLISH, "fail to process operation error, statusCode[%d]", statusCode), e);
            }
        }

        // Listeners are keyed by package, so without one nothing is broadcast.
        if (packageName == null) {
            return;
        }
        AgdOperationMessage msg = new AgdOperationMessage(packageName);
        msg.setCode(statusCode);
        broadcastManager.sendBroadcast(msg.genIntent());
    }

    /**
     * Called from onConnected and from init when the client is connected but the callback is not
     * attached.
     */
    private void register() {
        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "start to register agd callback, status[%s], isConnected[%s]",
                status, client.isConnected()));
        // Set before the async request so check treats the client as usable and init does not
        // register twice.
        status = AgdClientStatus.REGISTERING;

        RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
        request.setCallback(downloadCallback);
        AgdApi.registerDownloadCallback(client, request).setResultCallback((voidStatus) -> {
            int statusCode = voidStatus.getStatusCode();
            // On failure the status falls back to CONNECTED, so the next check or init
            // re-registers.
            if (statusCode != 0) {
                status = AgdClientStatus.CONNECTED;
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to register agd callback, statusCode[%d], new status[%s]",
                        statusCode, status));
            } else {
                status = AgdClientStatus.REGISTERED;
                LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "success to register agd callback, statusCode[%d], new status[%s]",
                        statusCode, status));
            }
        });
    }

    private void setAGDResult(AgdResultCallback callback, int statusCode) {
        if (null != callback) {
            callback.onResult(new AgdCallBackResult(statusCode));
        }
    }

    /**
     * Reports -1 with a message so callers can tell a local check failure from service status
     * codes.
     */
    private void setAGDResultWhenCheckFail(AgdResultCallback callback) {
        if (null != callback) {
            LogHolder.LOG.e(TAG, "check activity failed");
            callback.onResult(new AgdCallBackResult(-1, "check activity failed"));
        }
    }

    /**
     * On success the status goes to CONNECTED. On failure it goes back to REGISTERED, because the
     * callback is still attached.
     */
    private void unregister() {
        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "start to unregister agd callback, status[%s], isConnected[%s]",
                status, client.isConnected()));
        status = AgdClientStatus.UNREGISTERING;

        UnregisterDownloadCallbackIPCRequest request = new UnregisterDownloadCallbackIPCRequest();
        request.setCallback(downloadCallback);
        AgdApi.unregisterDownloadCallback(client, request).setResultCallback((unregisterStatus) -> {
            int statusCode = unregisterStatus.getStatusCode();
            // Updates only if nothing changed meanwhile. From REGISTERED, destroy calls this, then
            // disconnect sets DISCONNECT; the later unregister result sees DISCONNECT and leaves
            // it.
            if (status == AgdClientStatus.UNREGISTERING) {
                status = statusCode == 0
                        ? AgdClientStatus.CONNECTED : AgdClientStatus.REGISTERED;
            }
            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received unregister agd callback, statusCode[%d], new status[%s]",
                    statusCode, status));
        });
    }

    /**
     * Synchronized with init so a teardown and a setup on this instance do not interleave.
     */
    public synchronized void destroy() {
        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "start to destroy agd client, status[%s], isConnected[%s]",
                status, client.isConnected()));
        if (status == AgdClientStatus.REGISTERED) {
            unregister();
        }

        if (status == AgdClientStatus.DISCONNECT || status == AgdClientStatus.DISCONNECTING) {
            return;
        }
        // Runs right after unregister sends its request, without waiting for that result.
        disconnect();
    }

    /**
     * Repairs only two states. If connected but not registered, it registers; if disconnected and
     * the client agrees, it connects. In CONNECTING, REGISTERING or REGISTERED it only records the
     * activity.
     */
    public synchronized void init(@NonNull Activity activity) {
        LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "start to init agd client, status[%s], isConnected[%s]",
                status, client.isConnected()));
        activityWeakReference = new WeakReference<>(activity);

        // Both conditions check status against client.isConnected(); if they disagree, for example
        // DISCONNECT while the client still reports connected, neither branch runs.
        if ((status == AgdClientStatus.CONNECTED || status == AgdClientStatus.UNREGISTERING)
                && client.isConnected()) {
            register();
        }

        if ((status == AgdClientStatus.DISCONNECT || status == AgdClientStatus.DISCONNECTING)
                && !client.isConnected()) {
            connect();
        }
    }

    /**
     * Returns false for request codes that AgdRequestCode.valueOf does not map, so the host can
     * handle its own results. It returns true for any mapped code, even when nothing is done.
     */
    public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        AgdRequestCode agdRequestCode = AgdRequestCode.valueOf(requestCode);
        if (agdRequestCode == null) {
            return false;
        }
        activityWeakReference = new WeakReference<>(activity);

        switch (agdRequestCode) {
            case DOWNLOAD_AG:
                LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received download activity result, resultCode[%d]", resultCode));
                // The only result that acts: a successful DOWNLOAD_AG result re-runs init to
                // connect.
                if (resultCode == Activity.RESULT_OK) {
                    init(activity);
                }
                break;
            case RESOLUTION_REQUIRED:
                LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received detail page activity result, resultCode[%d]", resultCode));
                break;
            case PROTOCOL_SIGN:
                LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "received signed protocol activity result, resultCode[%d]", resultCode));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A check failure is reported through onCheckFail at once, before returning false; every later
     * failure arrives asynchronously through onFail.
     */
    public boolean query(@NonNull Activity activity, @NonNull String packageName, @NonNull AgdQueryCallback queryCallback) {
        if (!check(activity)) {
            queryCallback.onCheckFail();
            return false;
        }

        // The request names no package. All tasks are fetched, and the entry keyed by packageName
        // is picked from the returned map.
        QueryTaskIPCRequest request = new QueryTaskIPCRequest();
        AgdApi.queryTasks(client, request).setResultCallback((responseStatus) -> {
            if (responseStatus == null) {
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to query, result is null. packageName[%s]", packageName));
                onQueryFail(queryCallback);
                return;
            }

            if (responseStatus.getStatusCode() != 0) {
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to query, packageName[%s], statusCode[%d]", packageName, responseStatus.getStatusCode()));
                onQueryFail(queryCallback);
                return;
            }

            if (responseStatus.getResponse() == null) {
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to query, empty response. packageName[%s]", packageName));
                onQueryFail(queryCallback);
                return;
            }

            Map<String, TaskInfo> taskList = responseStatus.getResponse().getTaskList();
            if (CollectionUtils.isEmpty(taskList)) {
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to query, not found any tasks. packageName[%s]", packageName));
                onQueryFail(queryCallback);
                return;
            }

            // A non-empty map that lacks this package is reported as a failure, not as an empty
            // result.
            TaskInfo taskInfo = taskList.get(packageName);
            if (taskInfo == null) {
                LogHolder.LOG.w(TAG, String.format(Locale.ENGLISH, "fail to query, task not found. packageName[%s]", packageName));
                onQueryFail(queryCallback);
                return;
            }

            LogHolder.LOG.i(TAG, String.format(Locale.ENGLISH, "success to query, packageName[%s], appStatusType[%d], statue[%d], progress[%d]",
                    packageName, taskInfo.getAppStatusType(), taskInfo.getStatus(), taskInfo.getProgress()));
            // Exceptions from the caller's onSuccess are logged and not rethrown.
            try {
                queryCallback.onSuccess(taskInfo);
            } catch (Exception e) {
                LogHolder.LOG.e(TAG, String.format(Locale.ENGLISH, "error occurs when query callback, packageName[%s], appStatusType[%d], statue[%d], progress[%d]",
                        packageName, taskInfo.getAppStatusType(), taskInfo.getStatus(), taskInfo.getProgress()), e);
            }
        });
        return true;
    }

    /**
     * Blocks only when the status is DISCONNECT or DISCONNECTING. Any other status, including
     * CONNECTING, returns true at once without checking the client.
     */
    public boolean waitForConnected(Activity activity) {
        if (status == AgdClientStatus.DISCONNECT || status == AgdClientStatus.DISCONNECTING) {
            synchronized (connectLock) {
                try {
                    // With a null activity there is no init and no wait, so the result is just the
                    // current isConnected().
                    if (activity != null) {
                        init(activity);
                        // notifyConnectState needs connectLock, which this thread holds until
                        // wait() releases it. So no connection callback can run between setting
                        // the flag and waiting. init takes the instance lock while connectLock is
                        // held.
                        isWaitingForConnectLock = true;
                        connectLock.wait(WAIT_TIMEOUT);
                    }
                } catch (InterruptedException e) {
                    LogHolder.LOG.e(TAG, "waitForConnected interrupted exception", e);
                } finally {
                    isWaitingForConnectLock = false;
                }
            }
            // Read after a wake-up or after the 2000 ms timeout; a timeout leaves whatever
            // isConnected() reports.
            return client.isConnected();
        }
        return true;
    }

    private static class InstanceHolder {
        private static final AgdDownloadClient INSTANCE = new AgdDownloadClient();

        static AgdDownloadClient get() {
            return INSTANCE;
        }
    }
}
