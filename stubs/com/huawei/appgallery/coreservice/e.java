// Stand-in for the app store service's core client: a store that is not on the device, so every connect
// fails and every request is answered "service missing".
package com.huawei.appgallery.coreservice;

import android.content.Context;
import android.os.Bundle;

import com.huawei.appgallery.coreservice.api.ApiClient;
import com.huawei.appgallery.coreservice.api.ConnectConfig;
import com.huawei.appmarket.framework.coreservice.DataHolder;

import java.util.ArrayList;
import java.util.Set;

import unnamed.CoreClient;
import unnamed.DataCallback;

public class e implements CoreClient {
    /**
     * The code of a connect or request that found no store service.
     */
    public static final int SERVICE_MISSING = 1;

    private final Context context;

    private ConnectConfig config;

    private boolean connected;

    private boolean connecting;

    public e(Context context) {
        this.context = context;
    }

    /**
     * Sets which store service to connect to.
     */
    public void f(ConnectConfig connectConfig) {
        this.config = connectConfig;
    }

    /**
     * Connects and tells each callback how it ended: there is no store service, so it fails.
     */
    public void g(Set<ApiClient.ConnectionCallback> callbacks) {
        connected = false;
        connecting = false;
        for (ApiClient.ConnectionCallback callback : new ArrayList<>(callbacks)) {
            callback.onConnectionFailed(SERVICE_MISSING);
        }
    }

    /**
     * Disconnects; nothing is bound, so only the state is reset.
     */
    public void d() {
        connected = false;
        connecting = false;
    }

    public boolean i() {
        return connected;
    }

    public boolean m() {
        return connecting;
    }

    @Override
    public void onDataReceived(DataHolder holder, DataCallback.ResultCallback resultCallback) {
        if (resultCallback != null) {
            resultCallback.onResult(new DataHolder(SERVICE_MISSING, new Bundle()));
        }
    }
}
