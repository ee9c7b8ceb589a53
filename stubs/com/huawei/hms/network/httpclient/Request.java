// Stand-in for the network SDK's httpclient Request.
package com.huawei.hms.network.httpclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request: method, URL, headers (each name with its values), body and network options.
 */
public class Request {
    private final String method;

    private final String url;

    private final Map<String, List<String>> headers;

    private final RequestBody body;

    private final String options;

    private Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
        this.body = builder.body;
        this.options = builder.options;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    /**
     * Network options of this request as JSON text; "" for none.
     */
    public String getOptions() {
        return options;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().method(method).url(url).requestBody(body).options(options);
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addHeader(entry.getKey(), value);
            }
        }
        return builder;
    }

    public static class Builder {
        private String method = "GET";

        private String url = "";

        private final Map<String, List<String>> headers = new LinkedHashMap<>();

        private RequestBody body;

        private String options = "";

        public Builder method(String value) {
            this.method = value;
            return this;
        }

        public Builder url(String value) {
            this.url = value;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            return this;
        }

        public Builder requestBody(RequestBody value) {
            this.body = value;
            return this;
        }

        public Builder options(String value) {
            this.options = value == null ? "" : value;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
