// Stand-in for the network SDK's httpclient Submit: one call of a request through okhttp.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A request ready to be sent once, synchronously or in the background.
 *
 * @param <T> body type of the response
 */
public class Submit<T> {
    /**
     * Turns the raw body into the body type of the call.
     *
     * @param <T> body type
     */
    interface BodyReader<T> {
        T read(ResponseBody body) throws IOException;
    }

    /**
     * Told the outcome of a background call.
     *
     * @param <T> body type
     */
    public interface Callback<T> {
        void onResponse(Submit<T> submit, Response<T> response);

        void onFailure(Submit<T> submit, Throwable throwable);
    }

    private final HttpClient client;

    private final Request request;

    private final BodyReader<T> reader;

    private final RequestFinishedInfo finishedInfo;

    private volatile okhttp3.Call call;

    Submit(HttpClient client, Request request, BodyReader<T> reader) {
        this.client = client;
        this.request = request;
        this.reader = reader;
        this.finishedInfo = new RequestFinishedInfo(request.getUrl());
    }

    public Request request() {
        return request;
    }

    /**
     * Sends the request and waits for the response.
     *
     * @throws IOException when no response arrives
     */
    public Response<T> execute() throws IOException {
        okhttp3.Call current = client.newCall(request);
        call = current;
        okhttp3.Response raw = current.execute();
        Map<String, List<String>> headers = raw.headers().toMultimap();
        okhttp3.ResponseBody rawBody = raw.body();
        T body = null;
        if (rawBody != null) {
            body = reader.read(new ResponseBody(rawBody));
        }
        Response<T> response = new Response<>(raw.code(), raw.message(), headers, body, raw);
        finishedInfo.setResponse(response);
        return response;
    }

    /**
     * Sends the request on a background thread and reports to the callback there.
     */
    public void enqueue(final Callback<T> callback) {
        HttpClient.BACKGROUND.execute(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (IOException | RuntimeException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        });
    }

    public void cancel() {
        okhttp3.Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        okhttp3.Call current = call;
        return current != null && current.isCanceled();
    }

    public RequestFinishedInfo getRequestFinishedInfo() {
        return finishedInfo;
    }
}
