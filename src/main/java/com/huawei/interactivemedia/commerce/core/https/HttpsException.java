package com.huawei.interactivemedia.commerce.core.https;

import java.io.IOException;

/**
 * A failed https call. It tells whether the request had been sent when the call failed: false
 * when it was not sent at all (no network), true when it failed on the way.
 */
public class HttpsException extends IOException {
    private static final long serialVersionUID = 1L;

    private final boolean requestSent;

    public HttpsException(boolean requestSent, String message) {
        super(message);
        this.requestSent = requestSent;
    }

    public HttpsException(boolean requestSent, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.requestSent = requestSent;
    }

    /**
     * True when the request had been sent before the call failed.
     */
    public boolean isRequestSent() {
        return requestSent;
    }
}
