// Stand-in for the ok3httpservice library: a small working replacement that carries out the
// server requests with okhttp.
package com.huawei.ok3httpservice.api;

import android.content.Context;

import com.huawei.serverrequest.api.service.HttpException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpServiceApi;

/**
 * HTTP service over okhttp: a() sets the callback told of each response, b() carries out a
 * request.
 */
public class Ok3HttpService {
    private static final long TIMEOUT_SECONDS = 15L;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    private volatile HttpServiceApi.Callback callback;

    public Ok3HttpService(Context context) {
    }

    /**
     * Sets the callback told of every response; null removes it.
     */
    public void a(HttpServiceApi.Callback value) {
        this.callback = value;
    }

    /**
     * Sends the request and waits for the response.
     *
     * @throws HttpException with code {@link HttpException#ERROR_REQUEST} for a request that
     *         cannot be built, {@link HttpException#ERROR_NETWORK} when no response arrives
     */
    public HttpResponse b(HttpRequest request) throws HttpException {
        Request okRequest;
        try {
            Request.Builder builder = new Request.Builder().url(request.url());
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            String method = request.method() == null ? "GET" : request.method().toUpperCase(java.util.Locale.ROOT);
            byte[] body = request.body();
            RequestBody okBody = null;
            if (body != null || HttpMethod.requiresRequestBody(method)) {
                MediaType type = request.contentType() == null ? null : MediaType.parse(request.contentType());
                okBody = RequestBody.create(body == null ? new byte[0] : body, type);
            }
            okRequest = builder.method(method, okBody).build();
        } catch (IllegalArgumentException e) {
            throw new HttpException(HttpException.ERROR_REQUEST, "bad request " + request + ": " + e.getMessage(), e);
        }
        HttpResponse response;
        try (Response okResponse = CLIENT.newCall(okRequest).execute()) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : okResponse.headers().names()) {
                headers.put(name, okResponse.header(name));
            }
            ResponseBody okBody = okResponse.body();
            response = new HttpResponse(okResponse.code(), headers, okBody == null ? null : okBody.bytes());
        } catch (IOException e) {
            throw new HttpException(HttpException.ERROR_NETWORK, "no response for " + request + ": " + e.getMessage(), e);
        }
        HttpServiceApi.Callback current = callback;
        if (current != null) {
            current.onResponse(request, response);
        }
        return response;
    }
}
