// Stand-in for the app store client: the store is not on this device, so every connect ends in
// onConnectionFailed with ConnectionResult.SERVICE_MISSING and the client never gets connected.
package com.huawei.appgallery.agd.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AgdApiClient {
    private final Context context;

    private final List<ConnectionCallbacks> callbacks;

    private boolean connecting;

    private AgdApiClient(Builder builder) {
        this.context = builder.context;
        this.callbacks = new ArrayList<>(builder.callbacks);
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Tries to reach the store; the failure is told on the main thread, after this returns.
     */
    public void connect() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING, "app store not installed");
            for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onConnectionFailed(result);
            }
        });
    }

    public void disconnect() {
        connecting = false;
    }

    /**
     * Told how a connection attempt ends.
     */
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {
        private final Context context;

        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
            return this;
        }

        public AgdApiClient build() {
            return new AgdApiClient(this);
        }
    }
}
