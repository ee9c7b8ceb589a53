// Stand-in for the app store service's api client: the connection to the store's core service.
package com.huawei.appgallery.coreservice.api;

import android.content.Context;

/**
 * A connection to the app store's core service.
 */
public interface ApiClient {
    void connect();

    void disconnect();

    Context getContext();

    /**
     * The client this one hands its work to, or null when it does the work itself.
     */
    ApiClient getDelegate();

    boolean isConnected();

    boolean isConnecting();

    /**
     * Hears how a connect attempt ends.
     */
    interface ConnectionCallback {
        void onConnected();

        /**
         * The store's service could not be reached; code tells why.
         */
        void onConnectionFailed(int code);
    }
}
