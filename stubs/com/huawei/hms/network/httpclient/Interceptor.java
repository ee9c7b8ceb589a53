// Stand-in for the network SDK's httpclient Interceptor.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

/**
 * Sees every request of a client on its way out and its response on the way back.
 */
public abstract class Interceptor {
    public abstract Response<ResponseBody> intercept(Chain chain) throws IOException;

    /**
     * The request being sent and the rest of the way to the server.
     */
    public abstract static class Chain {
        public abstract Request request();

        public abstract Response<ResponseBody> proceed(Request request) throws IOException;
    }
}
