package com.huawei.hmf.orb.exception;

/**
 * A remote call failed inside its handler; the code identifies the failure.
 */
public class GeneralException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public GeneralException(int code, Throwable cause) {
        super("remote call failed, code " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
