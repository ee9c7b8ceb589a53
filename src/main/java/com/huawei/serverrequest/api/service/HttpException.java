package com.huawei.serverrequest.api.service;

/**
 * A request that could not be carried out, with the reason as a code.
 */
public class HttpException extends Exception {
    /**
     * No response arrived (connection, timeout or read failure).
     */
    public static final int ERROR_NETWORK = 1;

    /**
     * The request cannot be sent as it is (for example its URL is not a network URL).
     */
    public static final int ERROR_REQUEST = 2;

    private static final long serialVersionUID = 1L;

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
