// Stand-in for the card engine's page request library: sends page requests.
package com.huawei.flrequest.api;

import android.content.Context;

import com.huawei.flrequest.impl.bean.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.Task;
import unnamed.TaskCompletionSource;

/**
 * Sends a request off the calling thread and gives the page JSON the server answers with; the
 * headers and the timeout of the app's request settings ({@link FLRequest}) go with it.
 */
public final class d {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private d() {
    }

    /**
     * Sends the request; the task gives the response, or fails with an FLRequestException.
     */
    public static Task<FLPageResponse> l(Context context, RequestBean request) {
        TaskCompletionSource<FLPageResponse> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(send(request));
            } catch (FLRequestException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    static FLPageResponse send(RequestBean request) throws FLRequestException {
        String url = request.getUrl();
        if (url.isEmpty()) {
            throw new FLRequestException(FLRequestException.NO_SERVER, 0,
                    "no page server in the app's request settings or " + RequestBean.SERVER_PROPERTY);
        }
        Request.Builder builder = new Request.Builder().url(url);
        try {
            // made first: the app's body sets headers of the request
            builder.post(RequestBody.create(request.getBody(), MediaType.get(request.getContentType())));
        } catch (JSONException e) {
            throw new FLRequestException(FLRequestException.PARSE, 0, "bad request body", e);
        }
        FLRequestConfigService config = FLRequest.getConfigService();
        Map<String, String> appHeaders = config != null ? config.getHeaders() : null;
        if (appHeaders != null) {
            for (Map.Entry<String, String> header : appHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        OkHttpClient client = config != null && config.getTimeout() > 0
                ? CLIENT.newBuilder().callTimeout(config.getTimeout(), TimeUnit.MILLISECONDS).build() : CLIENT;
        try (Response response = client.newCall(builder.build()).execute()) {
            int code = response.code();
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new FLRequestException(FLRequestException.RESPONSE, code, "server answered " + code);
            }
            try {
                return new FLPageResponse(new JSONObject(body), code);
            } catch (JSONException e) {
                throw new FLRequestException(FLRequestException.PARSE, code, "response is no JSON object", e);
            }
        } catch (IOException e) {
            throw new FLRequestException(FLRequestException.NETWORK, 0, String.valueOf(e.getMessage()), e);
        }
    }
}
