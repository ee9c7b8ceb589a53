// Stand-in for the kfs key framework's base exception: a small working replacement (error code + message).
package com.huawei.wisesecurity.kfs.exception;

public class KfsException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Code used when the caller gives none. */
    public static final long DEFAULT_CODE = 1000L;

    private final long errorCode;

    public KfsException(String message) {
        this(DEFAULT_CODE, message);
    }

    public KfsException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public KfsException(long errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
