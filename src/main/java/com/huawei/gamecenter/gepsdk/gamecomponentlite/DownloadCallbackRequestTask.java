/*
 * Registers or unregisters the shared download callback stub with the AGD client, depending on the
 * action fixed at construction. The AGD connection drives it: onConnected calls execute, which
 * sends the matching IPC request. The reply is only logged. Both requests carry the same stub
 * instance and include a package name only when one is set and non-empty.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import unnamed.AgdClientManager;
import unnamed.DownloadCallbackStub;
import unnamed.IRequestTask;
import androidx.annotation.Nullable;

public class DownloadCallbackRequestTask implements IRequestTask {
    /**
     * Chosen once in the constructor, so each task instance sends only one kind of request.
     */
    private final CallbackAction action;
    /**
     * Optional filter: when null or empty, neither request gets a package name.
     */
    private String packageName;

    public enum CallbackAction {
        REGISTER,
        UNREGISTER
    }

    public DownloadCallbackRequestTask(CallbackAction callbackAction) {
        this.action = callbackAction;
    }

    @Override
    public void onConnected() {
        // The request is sent only after the AGD client reports a connection, because both calls
        // go through AgdClientManager's client.
        execute();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * The status code is logged and nothing else is done with it, so a failed registration goes
     * unnoticed by callers.
     */
    private static void onRegisterResult(Status status) {
        GEPLog.i("DownloadCallbackRequestTask", "RegisterDownloadCallbackIPCRequest::onResult:" + status.getStatusCode());
    }

    private void register() {
        RegisterDownloadCallbackIPCRequest registerDownloadCallbackIPCRequest = new RegisterDownloadCallbackIPCRequest();
        if (!TextUtils.isEmpty(this.packageName)) {
            registerDownloadCallbackIPCRequest.setPackageName(this.packageName);
        }
        // The same singleton stub goes into both register and unregister, so an unregister names
        // the very object registered earlier.
        registerDownloadCallbackIPCRequest.setCallback(DownloadCallbackStub.getInstance());
        // Asynchronous: the lambda runs when the AGD call completes, not before this method
        // returns.
        AgdApi.registerDownloadCallback(AgdClientManager.getInstance().getClient(), registerDownloadCallbackIPCRequest).setResultCallback(status -> onRegisterResult(status));
    }

    private static void onUnregisterResult(Status status) {
        GEPLog.i("DownloadCallbackRequestTask", "UnregisterDownloadCallbackIPCRequest::onResult:" + status.getStatusCode());
    }

    private void unregister() {
        UnregisterDownloadCallbackIPCRequest unregisterDownloadCallbackIPCRequest = new UnregisterDownloadCallbackIPCRequest();
        if (!TextUtils.isEmpty(this.packageName)) {
            unregisterDownloadCallbackIPCRequest.setPackageName(this.packageName);
        }
        unregisterDownloadCallbackIPCRequest.setCallback(DownloadCallbackStub.getInstance());
        AgdApi.unregisterDownloadCallback(AgdClientManager.getInstance().getClient(), unregisterDownloadCallbackIPCRequest).setResultCallback(status -> onUnregisterResult(status));
    }

    @Override
    public void execute() {
        // The action must be non-null, since a switch on a null enum throws NullPointerException.
        switch (this.action) {
            case REGISTER:
                register();
                break;
            case UNREGISTER:
                unregister();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckResult(boolean success) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
