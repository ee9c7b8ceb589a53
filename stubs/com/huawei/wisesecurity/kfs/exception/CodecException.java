// Stand-in for the kfs key framework's CodecException: a small working replacement (error code + message).
package com.huawei.wisesecurity.kfs.exception;

public class CodecException extends KfsException {
    private static final long serialVersionUID = 1L;

    public static final long CODE = 1002L;

    public CodecException(String message) {
        super(CODE, message);
    }

    public CodecException(String message, Throwable cause) {
        super(CODE, message, cause);
    }
}
