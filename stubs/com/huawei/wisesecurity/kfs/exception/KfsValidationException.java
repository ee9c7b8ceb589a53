// Stand-in for the kfs key framework's KfsValidationException: a small working replacement (error code + message).
package com.huawei.wisesecurity.kfs.exception;

public class KfsValidationException extends KfsException {
    private static final long serialVersionUID = 1L;

    public static final long CODE = 1003L;

    public KfsValidationException(String message) {
        super(CODE, message);
    }

    public KfsValidationException(String message, Throwable cause) {
        super(CODE, message, cause);
    }
}
