/*
 * Unchecked exception that carries an integer code with a message or a cause, and the one-argument
 * constructors set the code to -1. ImAdJsBridge copies the code and message into the JSON error
 * reply it sends back to the page.
 */
package com.huawei.interactivemedia.commerce.jssdk.api;

public class JsCallException extends RuntimeException {
    private int code;

    public JsCallException(String message) {
        this(-1, message);
    }

    public JsCallException(Throwable cause) {
        this(-1, cause);
    }

    public JsCallException(int code,Throwable cause) {
        super(cause);
        this.code = code;
    }

    public JsCallException(int code,String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
