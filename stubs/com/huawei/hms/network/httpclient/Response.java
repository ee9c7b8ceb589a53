// Stand-in for the network SDK's httpclient Response.
package com.huawei.hms.network.httpclient;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A response: status code and message, headers and a body of type T.
 *
 * @param <T> body type (ResponseBody, or String for text bodies)
 */
public class Response<T> {
    private final int code;

    private final String message;

    private final Map<String, List<String>> headers;

    private final T body;

    final okhttp3.Response raw;

    Response(int code, String message, Map<String, List<String>> headers, T body, okhttp3.Response raw) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.headers = headers == null ? Collections.emptyMap() : headers;
        this.body = body;
        this.raw = raw;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    /**
     * Whether the status code is a success (2xx).
     */
    public boolean isOK() {
        return code >= 200 && code < 300;
    }
}
