// Stand-in for the FAQ SDK's FaqRestClient: a small working replacement (FAQ requests sent through the httpclient
// request layer to the address they name).
package com.huawei.phoneservice.faq.base.network;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;

public class FaqRestClient {
    private static final int TIMEOUT_MS = 10000;

    private static volatile HttpClient httpClient;

    private final Context context;

    public FaqRestClient(Context context) {
        this.context = context;
    }

    private static HttpClient client() {
        if (httpClient == null) {
            synchronized (FaqRestClient.class) {
                if (httpClient == null) {
                    httpClient = new HttpClient.Builder().connectTimeout(TIMEOUT_MS).readTimeout(TIMEOUT_MS).build();
                }
            }
        }
        return httpClient;
    }

    /**
     * Downloads the file at url, sending the token as the accessToken header; the callback is told
     * on a background thread. Null when there is no url.
     */
    public Submit downloadFile(Context context, String url, String token, Callback callback) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Request.Builder builder = new Request.Builder().method("GET").url(url);
        if (token != null && !token.isEmpty()) {
            builder.addHeader("accessToken", token);
        }
        return new Submit(client().newSubmit(builder.build())).enqueue(callback);
    }

    /**
     * Posts a JSON body to url, sending the token as the accessToken header; the callback is told
     * on a background thread. Null when there is no url.
     */
    public Submit postJson(Context context, String url, String token, String json, Callback callback) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Request.Builder builder = new Request.Builder().method("POST").url(url)
                .requestBody(RequestBody.create("application/json; charset=utf-8", json == null ? "{}" : json));
        if (token != null && !token.isEmpty()) {
            builder.addHeader("accessToken", token);
        }
        return new Submit(client().newSubmit(builder.build())).enqueue(callback);
    }

    /**
     * Posts the bytes of a file to url, sending the token as the accessToken header; the callback
     * is told on a background thread. Null when there is no url.
     */
    public Submit postFile(Context context, String url, String token, String contentType, byte[] content,
            Callback callback) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Request.Builder builder = new Request.Builder().method("POST").url(url)
                .requestBody(RequestBody.create(contentType, content));
        if (token != null && !token.isEmpty()) {
            builder.addHeader("accessToken", token);
        }
        return new Submit(client().newSubmit(builder.build())).enqueue(callback);
    }

    public static final class Companion {
        private Companion() {
        }

        public static FaqRestClient initRestClientAnno(Context context) {
            return new FaqRestClient(context);
        }
    }
}
