// Stand-in for the kfs key framework's CryptoException: a small working replacement (error code + message).
package com.huawei.wisesecurity.kfs.exception;

public class CryptoException extends KfsException {
    private static final long serialVersionUID = 1L;

    public static final long CODE = 1001L;

    public CryptoException(String message) {
        super(CODE, message);
    }

    public CryptoException(String message, Throwable cause) {
        super(CODE, message, cause);
    }
}
