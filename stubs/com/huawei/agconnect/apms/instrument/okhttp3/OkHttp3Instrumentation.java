// Stand-in for the performance-monitoring SDK's okhttp wrapper: a plain stand-in. It measures
// nothing: the request is built and the call made by okhttp as they are.
package com.huawei.agconnect.apms.instrument.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttp3Instrumentation {
    private OkHttp3Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
