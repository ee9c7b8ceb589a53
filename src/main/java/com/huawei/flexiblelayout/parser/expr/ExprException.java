package com.huawei.flexiblelayout.parser.expr;

/**
 * An expression of the layout data that cannot be parsed or evaluated.
 */
public class ExprException extends Exception {
    private static final long serialVersionUID = 1L;

    public ExprException(String message) {
        super(message);
    }

    public ExprException(String message, Throwable cause) {
        super(message, cause);
    }
}
