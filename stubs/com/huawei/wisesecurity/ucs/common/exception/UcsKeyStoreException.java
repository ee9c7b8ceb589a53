// Stand-in for the credential service's UcsKeyStoreException: a key store failure with its code.
package com.huawei.wisesecurity.ucs.common.exception;

public class UcsKeyStoreException extends UcsException {
    private static final long serialVersionUID = 1L;

    public UcsKeyStoreException(long errorCode, String message) {
        super(errorCode, message);
    }
}
