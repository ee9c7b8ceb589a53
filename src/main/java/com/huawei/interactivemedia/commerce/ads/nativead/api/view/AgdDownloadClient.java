package com.huawei.interactivemedia.commerce.ads.nativead.api.view;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskInfo;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;

import java.util.Map;

import unnamed.AgdError;
import unnamed.CollectionUtils;
import unnamed.LogHolder;

/**
 * Bridges one ImDownloadButton callback to the app-distribution download service. It keeps the
 * current DownloadParams and sends service status events for that package to the callback.
 */
public class AgdDownloadClient implements AgdApiClient.ConnectionCallbacks {

    /**
     * AgdDownloadClient log tag
     */
    private static final String TAG = "AGDClient";

    /**
     * AgdApiClient entity
     */
    private AgdApiClient client;

    /**
     * App Distribution Download Callback interface
     */
    private ImDownloadButton.DownloadCallback callback;

    /**
     * commerce Agd download callback instance
     */
    private AgdDownloadCallback downloadCallback;

    /**
     * DownloadParams
     */
    private DownloadParams downloadParams;

    /**
     * whether initialize client when timing of downloading
     */
    private boolean initClientAtDownload;

    /**
     * AgdDownloadCallback class used for getting App Distribution Download Callback
     */
    private class AgdDownloadCallback extends IDownloadCallback.Stub {
        /**
         * Suffix of the download register key
         */
        private static final String KEY = "commerce_AgdDownloadCallback";

        /**
         * getDownloadRegisterKey
         *
         * @return The registered key value.
         * @throws RemoteException Remote exception.
         */
        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            // The key is always "AGDClientcommerce_AgdDownloadCallback", whatever the package.
            return TAG + KEY;
        }

        /**
         * refreshAppStatus
         *
         * @param pkg      App package name
         * @param appType  appType
         * @param status   task status
         * @param progress app progress
         * @throws RemoteException Remote exception.
         */
        @Override
        public void refreshAppStatus(String pkg, int appType, int status, int progress) throws RemoteException {
            LogHolder.LOGGER.i(TAG, "appType:" + appType + ", status:" + status + ", progress:" + progress);

            // The stub's register key is the same for every package, so events for other packages
            // can arrive here. Only events for the current package are passed on.
            if (null == downloadParams || null == downloadParams.getPackageName()) {
                return;
            }
            if (!downloadParams.getPackageName().equals(pkg)) {
                LogHolder.LOGGER.i(TAG, " refreshAppStatus: other package download callback");
                return;
            }
            if (null == callback) {
                return;
            }
            // appType 2 reports download states, appType 1 reports install states
            if (appType == 2) {
                LogHolder.LOGGER.i(TAG, " refreshAppStatus: ");
                if (status == 2
                        || status == 1
                        || status == 0) {
                    callback.onProgress(progress);
                } else if (status == 3) {
                    LogHolder.LOGGER.i(TAG, " CANCEL_DOWNLOAD");
                    callback.onError(101,
                            new ImDownLoadException("CANCEL_DOWNLOAD", 101));
                } else if (status == 6) {
                    LogHolder.LOGGER.i(TAG, " DOWNLOAD_PAUSED");
                    callback.onPause();
                } else if (status == 5) {
                    LogHolder.LOGGER.i(TAG, " DOWNLOAD_FAILED");
                    callback.onError(101,
                            new ImDownLoadException("DOWNLOAD_FAILED", 101));
                }
            } else if (appType == 1) {
                if (status == 2) {
                    callback.onSuccess();
                } else if (status == 1) {
                    callback.onInstalling();
                } else if (status == -1 || status == -2) {
                    callback.onError(102,
                            new ImDownLoadException("INSTALL_ERROR", 102));
                }
            }
        }
    }

    /**
     * getAgdDownloadCallback
     *
     * @return AgdDownloadCallback
     */
    private AgdDownloadCallback getAgdDownloadCallback() {
        // One stub per instance, created lazily. Register and unregister must pass the same
        // object, and cancel() clears it so the next download gets a new stub.
        if (null == downloadCallback) {
            downloadCallback = new AgdDownloadCallback();
        }
        return downloadCallback;
    }

    /**
     * setDownloadCallback
     *
     * @param callback DownloadCallback
     */
    public void setDownloadCallback(ImDownloadButton.DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * init AgdApiClient
     *
     * @param context Context
     */
    private void initClient(Context context) {
        if (null == client) {
            synchronized (AgdDownloadClient.class) {
                if (null == client) {
                    // Each instance builds its own client once and is registered for its connection
                    // callbacks. The application context is used so the client never holds an
                    // Activity.
                    client = new AgdApiClient.Builder(context.getApplicationContext())
                            .addConnectionCallbacks(this)
                            .build();
                }
            }
        }
        // connect() runs on every call, even when another thread built the client. The result
        // arrives later through onConnected or onConnectionFailed.
        client.connect();
    }

    /**
     * makeAgdDownloadException
     *
     * @param message  Error Message
     * @param code     Error Code
     * @param response TaskOperationResponse
     * @return ImDownLoadException
     */
    private ImDownLoadException makeAgdDownloadException(final String message,
                                                         final int code,
                                                         final AgdError<TaskOperationResponse> response) {
        // The service status is attached so callers can read the original status code behind the
        // wrapper error code.
        ImDownLoadException exception = new ImDownLoadException(message, code);
        exception.setAgdError(response);
        return exception;
    }

    /**
     * refreshAgdDownloadCallback
     *
     * @param pkg App package name
     */
    private void refreshAgdDownloadCallback(String pkg) {
        RegisterDownloadCallbackIPCRequest refreshRequest = new RegisterDownloadCallbackIPCRequest();
        refreshRequest.setPackageName(pkg);
        refreshRequest.setCallback(getAgdDownloadCallback());
        AgdApi.registerDownloadCallback(client, refreshRequest)
                .setResultCallback(status -> {
                    LogHolder.LOGGER.i(TAG, "refresh AgdApi registerDownloadCallback onResult:" + status.getStatusCode());
                    if (0 == status.getStatusCode()) {
                        LogHolder.LOGGER.i(TAG, "refresh downloadCallback success");
                    } else {
                        LogHolder.LOGGER.i(TAG, "refresh downloadCallback fail");
                    }
                });
    }

    /**
     * requestDownload
     *
     * @param downloadParams parameters of the app to download
     */
    private void requestDownload(final DownloadParams downloadParams) {
        // Call the interface for enrolling an APK download monitor.
        if (null != downloadParams) {
            RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
            // Set the name of the package.
            request.setPackageName(downloadParams.getPackageName());
            // Set the inbound parameters of the App Distribution Download Callback.
            request.setCallback(getAgdDownloadCallback());

            // Call the package download status monitoring interface.
            AgdApi.registerDownloadCallback(client, request).setResultCallback(status -> {
                LogHolder.LOGGER.i(TAG, "AgdApi registerDownloadCallback onResult:" + status.getStatusCode());
                if (0 == status.getStatusCode()) {
                    startDownload(downloadParams);
                } else {
                    if (callback != null) {
                        callback.onError(2002,
                                makeAgdDownloadException("AgdApi registerDownloadCallback error",
                                        status.getStatusCode(), new AgdError<>(status)));
                    }
                }
            });
        } else {
            // Error 100 means there were no download parameters. Nothing is sent to the service.
            if (callback != null) {
                callback.onError(100,
                        new ImDownLoadException("Download param is null", 100));
            }
        }
    }

    /**
     * startDownload
     *
     * @param downloadParams parameters of the app to download
     */
    private void startDownload(final DownloadParams downloadParams) {
        StartDownloadV2IPCRequest request = new StartDownloadV2IPCRequest();
        request.setPackageName(downloadParams.getPackageName());
        // The install mode is always SILENT_INSTALL here, whatever DownloadParams holds.
        request.setInstallType(InstallModeCodes.SILENT_INSTALL);
        request.setDownloadParams(downloadParams.getDownloadParams());

        // Call the package download interface.
        AgdApi.startDownloadTaskV2(client, request).setResultCallback(status -> {
            LogHolder.LOGGER.i(TAG, "AgdApi startDownloadTaskV2 onResult:" + status.getStatusCode());
            if (null == callback) {
                return;
            }
            if (0 == status.getStatusCode()) {
                // onStart only means the service accepted the task. Progress and completion come
                // through refreshAppStatus.
                callback.onStart();
            } else {
                callback.onError(2002,
                        makeAgdDownloadException("AgdApi startDownloadTaskV2 error",
                                status.getStatusCode(), new AgdError<>(status)));
            }
        });
    }

    /**
     * download
     *
     * @param context        Context
     * @param downloadParams DownloadParams
     */
    public void download(Context context, DownloadParams downloadParams) {
        this.downloadParams = downloadParams;
        // The first call builds the client. Every call marks that the connection should start a
        // download. If the client is not connected yet, the request waits for onConnected.
        if (null == client) {
            initClient(context);
        }
        initClientAtDownload = true;
        if (client.isConnected()) {
            requestDownload(downloadParams);
        } else if (!client.isConnecting()) {
            client.connect();
        }
    }

    /**
     * cancel
     */
    public void cancel() {
        // Unregister is sent only if a stub was created. Its result is only logged.
        if (downloadParams != null && downloadCallback != null) {
            UnregisterDownloadCallbackIPCRequest request = new UnregisterDownloadCallbackIPCRequest();
            // Set the name of the package.
            request.setPackageName(downloadParams.getPackageName());
            // Set the inbound parameters of the App Distribution Download Callback.
            request.setCallback(getAgdDownloadCallback());
            // Unregister the package download status callback.
            AgdApi.unregisterDownloadCallback(client, request).setResultCallback(status -> {
                LogHolder.LOGGER.i(TAG, "AgdApi unregisterDownloadCallback onResult:" + status.getStatusCode());
            });
        }
        // The client is disconnected but kept, so later calls reconnect it instead of building a
        // new one.
        if (null != client) {
            client.disconnect();
        }
        downloadParams = null;
        downloadCallback = null;
        // Nothing is left to download, so a later query that reconnects runs as a query.
        initClientAtDownload = false;
    }

    /**
     * query
     *
     * @param context           Context
     * @param agdDownloadParams parameters of the app to query
     */
    public void query(Context context, DownloadParams agdDownloadParams) {
        // A query needs a package name, because results are looked up by it.
        if (agdDownloadParams == null || agdDownloadParams.getPackageName() == null) {
            LogHolder.LOGGER.w(TAG, "downloadParams is null");
            return;
        }
        if (null == client) {
            initClient(context);
            initClientAtDownload = false;
        }
        this.downloadParams = agdDownloadParams;
        if (client.isConnected()) {
            requestQuery(agdDownloadParams);
        } else if (!client.isConnecting()) {
            client.connect();
        }
        // The callback is registered right away, even when the client is not yet connected.
        refreshAgdDownloadCallback(downloadParams.getPackageName());
    }

    /**
     * onConnected
     */
    @Override
    public void onConnected() {
        LogHolder.LOGGER.i(TAG, "onConnected");
        // This flag decides what a finished connection does: download() sets it to true on every
        // call, cancel() clears it, and query() sets it to false, but only on the call that builds
        // the client.
        if (initClientAtDownload) {
            LogHolder.LOGGER.i(TAG, "initClientAtDownload, start download");
            requestDownload(downloadParams);
        } else {
            requestQuery(downloadParams);
        }
        // The callback is registered again after every connection. A failed registration is only
        // logged and never reaches the download callback.
        if (null != downloadParams) {
            refreshAgdDownloadCallback(downloadParams.getPackageName());
        }
    }

    /**
     * onConnectionFailed
     *
     * @param connectionResult ConnectionResult
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogHolder.LOGGER.i(TAG, "onConnectionFailed");
        if (null == callback) {
            return;
        }
        // Error 2001 carries the connection's message and status code.
        callback.onError(2001,
                makeAgdDownloadException(connectionResult.getErrorMessage(), connectionResult.getStatusCode(),
                        new AgdError<>(connectionResult)));
    }

    /**
     * onConnectionSuspended
     *
     * @param i int
     */
    @Override
    public void onConnectionSuspended(int i) {
        // Only logged. Nothing here reconnects or tells the callback.
        LogHolder.LOGGER.i(TAG, "onConnectionSuspended");
    }

    /**
     * DownloadParams class used for getting installType, packageName and downloadParams
     */
    public static class DownloadParams {
        /**
         * installType
         */
        private int installType;

        /**
         * packageName
         */
        private String packageName;

        /**
         * downloadParams
         */
        private String downloadParams;

        /**
         * getInstallType
         *
         * @return installType
         */
        public int getInstallType() {
            return installType;
        }

        /**
         * getPackageName
         *
         * @return packageName
         */
        public String getPackageName() {
            return packageName;
        }

        /**
         * getDownloadParams
         *
         * @return downloadParams
         */
        public String getDownloadParams() {
            return downloadParams;
        }

        /**
         * setInstallType
         *
         * @param installType installType
         */
        public void setInstallType(int installType) {
            this.installType = installType;
        }

        /**
         * setPackageName
         *
         * @param packageName packageName
         */
        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * Passed unchanged to the service as the start request's download parameters.
         */
        public void setDownloadParams(String downloadParams) {
            this.downloadParams = downloadParams;
        }
    }

    /**
     * Installation scenarios for the install type field
     */
    public interface InstallModeCodes {

        /**
         * Full-screen version: details
         */
        String FULL_DETAIL = "0000";

        /**
         * Full-screen version: silent install
         */
        String FULL_SILENT_INSTALL = "2010";

        /**
         * Full-screen version: silent install with notification
         */
        String FULL_SILENT_INSTALL_NOTIFICATION = "2011";

        /**
         * Full-screen version: manual install
         */
        String FULL_MANUAL_INSTALL = "2000";

        /**
         * Miniature-screen version: details
         */
        String MINI_DETAIL = "1200";

        /**
         * Miniature-screen version: silent install
         */
        String MINI_SILENT_INSTALL = "1210";

        /**
         * Miniature-screen version: silent install with notification
         */
        String MINI_SILENT_INSTALL_NOTIFICATION = "1211";

        /**
         * Silent install
         */
        String SILENT_INSTALL = "0110";

        /**
         * Silent install with notification
         */
        String SILENT_INSTALL_NOTIFICATION = "0111";
    }

    /**
     * resume
     */
    public void resume() {
        if (downloadParams == null || downloadParams.getPackageName() == null) {
            return;
        }
        // The callback is registered again before resuming, so status events for this package
        // reach this instance.
        refreshAgdDownloadCallback(downloadParams.getPackageName());
        ResumeTaskIPCRequest request = new ResumeTaskIPCRequest();
        request.setPackageName(downloadParams.getPackageName());
        AgdApi.resumeTask(client, request).setResultCallback(status -> {
            LogHolder.LOGGER.i(TAG, "onResult:" + status.getStatusCode());
            if (null == callback) {
                return;
            }
            if (0 == status.getStatusCode()) {
                // After a successful resume, a query sends the current progress at once instead of
                // waiting for the next status event.
                callback.onResume();
                requestQuery(downloadParams);
            } else {
                callback.onError(2002,
                        makeAgdDownloadException("AgdApi resumeTask error",
                                status.getStatusCode(), new AgdError<>(status)));
            }
        });
    }

    /**
     * pause
     */
    public void pause() {
        if (downloadParams == null || downloadParams.getPackageName() == null) {
            return;
        }
        // The callback is registered again before pausing.
        refreshAgdDownloadCallback(downloadParams.getPackageName());
        PauseTaskIPCRequest request = new PauseTaskIPCRequest();
        request.setPackageName(downloadParams.getPackageName());
        AgdApi.pauseTask(client, request).setResultCallback(status -> {
            LogHolder.LOGGER.i(TAG, "agd user pause onResult:" + status.getStatusCode());
            if (null == callback) {
                return;
            }
            // A successful pause gives no direct callback. onPause comes from the status event
            // with state 6 or from a query.
            if (0 != status.getStatusCode()) {
                callback.onError(2002,
                        makeAgdDownloadException("AgdApi pauseTask error",
                                status.getStatusCode(), new AgdError<>(status)));
            }
        });
    }

    /**
     * requestQuery
     *
     * @param agdDownloadParams parameters of the app to query
     */
    public void requestQuery(DownloadParams agdDownloadParams) {
        QueryTaskIPCRequest request = new QueryTaskIPCRequest();
        // The request has no package set. All tasks are returned and filtered by package name
        // below.
        AgdApi.queryTasks(client, request).setResultCallback(new ResultCallback<QueryTaskResponse>() {
            @Override
            public void onResult(Status<QueryTaskResponse> status) {
                LogHolder.LOGGER.i(TAG, "requestQuery onResult:" + status.getStatusCode());
                if (null == callback) {
                    return;
                }
                if (0 != status.getStatusCode()) {
                    LogHolder.LOGGER.i(TAG, "query task fail");
                    return;
                }
                if (status.getResponse() == null) {
                    LogHolder.LOGGER.i(TAG, "queried result is null");
                    return;
                }
                // An empty or missing task map, or no entry for the package, ends the query
                // without any callback.
                Map<String, TaskInfo> taskList = status.getResponse().getTaskList();
                if (CollectionUtils.isEmpty(taskList)) {
                    LogHolder.LOGGER.i(TAG, "no tasks queried");
                    return;
                }
                TaskInfo taskInfo = taskList.get(agdDownloadParams.getPackageName());
                if (null == taskInfo) {
                    LogHolder.LOGGER.i(TAG, "no progress queried");
                    return;
                } else {
                    LogHolder.LOGGER.i(TAG, "packageName = " + agdDownloadParams.getPackageName() +
                            ", statusType = " + taskInfo.getAppStatusType()
                            + ", status = " + taskInfo.getStatus() + ", progress = " + taskInfo.getProgress());
                }
                if (callback == null) {
                    return;
                }
                int appStatusType = taskInfo.getAppStatusType();
                int taskStatus = taskInfo.getStatus();
                int progress = taskInfo.getProgress();

                // Only running, paused and installing states are replayed. Success, failure and
                // cancel are never reported from a query.
                if (appStatusType == 2) {
                    if (taskStatus == 2 ||
                            taskStatus == 1 ||
                            taskStatus == 0) {
                        callback.onProgress(progress);
                    } else if (taskStatus == 6) {
                        LogHolder.LOGGER.i(TAG, "query DOWNLOAD_PAUSED");
                        // Progress is sent before onPause so the paused view shows how far the
                        // download got.
                        callback.onProgress(progress);
                        callback.onPause();
                    }
                } else if (appStatusType == 1) {
                    if (taskStatus == 1) {
                        callback.onInstalling();
                    }
                }
            }
        });
    }

}
