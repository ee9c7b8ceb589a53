package com.huawei.interactivemedia.commerce.ads.api.exception;

/**
 * Failure of an ads SDK call, with a code the caller can act on: 1 bad argument, 2 no network,
 * 3 no ad or a bad answer, 6 user protocol not accepted, and the caller's own codes.
 */
public class ImException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public ImException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
