// Stand-in for the credential service's UcsException: a small working replacement (error code + message).
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsException extends Exception {
    private static final long serialVersionUID = 1L;

    private final long errorCode;

    public UcsException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public UcsException(long errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
