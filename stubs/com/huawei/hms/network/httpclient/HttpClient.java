// Stand-in for the network SDK's HttpClient: a small working replacement handing each request on
// to okhttp (timeouts, retries on connection failure, TLS settings and network interceptors).
package com.huawei.hms.network.httpclient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okio.Buffer;
import okio.BufferedSink;

/**
 * Sends requests. Per-request options (see {@link Request#getOptions()}) may change the connect
 * and read timeouts (ms) and the number of retries after a connection failure.
 */
public class HttpClient {
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "httpclient-call");
        thread.setDaemon(true);
        return thread;
    });

    private final OkHttpClient okHttpClient;

    private final int retryTimes;

    HttpClient(Builder builder) {
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        if (builder.hostnameVerifier != null) {
            ok.hostnameVerifier(builder.hostnameVerifier);
        }
        if (builder.sslSocketFactory != null && builder.trustManager != null) {
            ok.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
        }
        for (Interceptor interceptor : builder.networkInterceptors) {
            ok.addNetworkInterceptor(adapt(interceptor));
        }
        this.okHttpClient = ok.build();
        this.retryTimes = builder.retryTimes;
    }

    /**
     * A call of the request whose response body is the raw body.
     */
    public Submit<ResponseBody> newSubmit(Request request) {
        return new Submit<>(this, request, body -> body);
    }

    /**
     * A call of the request whose response body is read as text (and the raw body closed).
     */
    public Submit<String> newTextSubmit(Request request) {
        return new Submit<>(this, request, body -> {
            try {
                return body.string();
            } finally {
                body.close();
            }
        });
    }

    okhttp3.Call newCall(Request request) {
        OkHttpClient.Builder ok = okHttpClient.newBuilder();
        int retries = retryTimes;
        String options = request.getOptions();
        if (options != null && !options.isEmpty()) {
            try {
                JSONObject json = new JSONObject(options);
                long connect = json.optLong("connect_timeout", -1L);
                long read = json.optLong("read_timeout", -1L);
                if (connect > 0) {
                    ok.connectTimeout(connect, TimeUnit.MILLISECONDS);
                }
                if (read > 0) {
                    ok.readTimeout(read, TimeUnit.MILLISECONDS);
                }
                retries = json.optInt("retry_time", retries);
            } catch (JSONException e) {
                // Options that are not JSON leave the client settings as they are.
                retries = retryTimes;
            }
        }
        final int maxRetries = Math.max(0, retries);
        ok.addInterceptor(chain -> {
            IOException last = null;
            for (int attempt = 0; attempt <= maxRetries; attempt++) {
                try {
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    last = e;
                    if (chain.call().isCanceled()) {
                        break;
                    }
                }
            }
            throw last;
        });
        return ok.build().newCall(toOkHttp(request));
    }

    static okhttp3.Request toOkHttp(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        String contentType = null;
        for (Map.Entry<String, List<String>> entry : request.getHeaders().entrySet()) {
            for (String value : entry.getValue()) {
                builder.addHeader(entry.getKey(), value);
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = value;
                }
            }
        }
        String method = request.getMethod() == null ? "GET" : request.getMethod().toUpperCase(java.util.Locale.ROOT);
        RequestBody body = request.getBody();
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            okBody = toOkHttp(body, contentType);
        } else if (okhttp3.internal.http.HttpMethod.requiresRequestBody(method)) {
            okBody = okhttp3.RequestBody.create(new byte[0], null);
        }
        return builder.method(method, okBody).build();
    }

    private static okhttp3.RequestBody toOkHttp(final RequestBody body, final String headerType) {
        String type = body.contentType() != null ? body.contentType() : headerType;
        final MediaType mediaType = type == null ? null : MediaType.parse(type);
        return new okhttp3.RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink.outputStream());
            }
        };
    }

    static Request fromOkHttp(okhttp3.Request ok) {
        Request.Builder builder = new Request.Builder().method(ok.method()).url(ok.url().toString());
        for (Map.Entry<String, List<String>> entry : ok.headers().toMultimap().entrySet()) {
            for (String value : entry.getValue()) {
                builder.addHeader(entry.getKey(), value);
            }
        }
        final okhttp3.RequestBody okBody = ok.body();
        if (okBody != null) {
            builder.requestBody(new RequestBody() {
                @Override
                public String contentType() {
                    MediaType type = okBody.contentType();
                    return type == null ? null : type.toString();
                }

                @Override
                public long contentLength() {
                    try {
                        return okBody.contentLength();
                    } catch (IOException e) {
                        return -1L;
                    }
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    Buffer buffer = new Buffer();
                    okBody.writeTo(buffer);
                    buffer.writeTo(out);
                }
            });
        }
        return builder.build();
    }

    private static okhttp3.Interceptor adapt(final Interceptor interceptor) {
        return okChain -> {
            final Request request = fromOkHttp(okChain.request());
            Interceptor.Chain chain = new Interceptor.Chain() {
                @Override
                public Request request() {
                    return request;
                }

                @Override
                public Response<ResponseBody> proceed(Request next) throws IOException {
                    okhttp3.Response raw = okChain.proceed(next == request ? okChain.request() : toOkHttp(next));
                    okhttp3.ResponseBody rawBody = raw.body();
                    return new Response<>(raw.code(), raw.message(), raw.headers().toMultimap(),
                            rawBody == null ? null : new ResponseBody(rawBody), raw);
                }
            };
            Response<ResponseBody> response = interceptor.intercept(chain);
            if (response.raw != null) {
                return response.raw;
            }
            okhttp3.Response.Builder builder = new okhttp3.Response.Builder()
                    .request(okChain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(response.getCode())
                    .message(response.getMessage());
            ResponseBody body = response.getBody();
            builder.body(body != null ? body.raw() : okhttp3.ResponseBody.create(new byte[0], null));
            return builder.build();
        };
    }

    public static class Builder {
        private int connectTimeout = 10000;

        private int readTimeout = 10000;

        private int retryTimes;

        private HostnameVerifier hostnameVerifier;

        private SSLSocketFactory sslSocketFactory;

        private X509TrustManager trustManager;

        private final List<Interceptor> networkInterceptors = new ArrayList<>();

        /**
         * Connect timeout in milliseconds.
         */
        public Builder connectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        /**
         * Read timeout in milliseconds.
         */
        public Builder readTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        /**
         * How often a request is sent again after its connection failed.
         */
        public Builder retryTimeOnConnectionFailure(int times) {
            this.retryTimes = times;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        /**
         * TLS settings; ignored unless both are given.
         */
        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager manager) {
            this.sslSocketFactory = factory;
            this.trustManager = manager;
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
