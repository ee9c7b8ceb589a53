package com.huawei.hmf.orb.exception;

/**
 * A call on a remote service gave no usable result.
 */
public class InvocationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvocationException(String message) {
        super(message);
    }
}
