/*
 * Checked exception for page-loading failures that carries a numeric error code and a response
 * code next to the message and cause. The shorter constructors default the response code to 0 and
 * the cause to null, and both getMessage and toString append the two codes to the message.
 */
package com.huawei.page.exception;

import androidx.annotation.NonNull;

public class FLPageException extends Exception {
    private final int errorCode;
    private final int responseCode;

    public FLPageException(int errorCode, int responseCode, String message, Throwable th) {
        super(message, th);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public FLPageException(int i, String str) {
        this(i, 0, str, (Throwable) null);
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    @NonNull
    public String getMessage() {
        // Example: message "timeout" with error code 1 and response code 0 gives "timeout | error:
        // 1, response: 0."; a null message is printed as "null".
        return super.getMessage() + " | error: " + this.errorCode + ", response: " + this.responseCode + ".";
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String toString() {
        return getMessage();
    }

    public FLPageException(int i, String str, Throwable th) {
        this(i, 0, str, th);
    }

    public FLPageException(int i, int i2, String str) {
        this(i, i2, str, (Throwable) null);
    }

    /**
     * Values used for errorCode; FlowList maps code 3 to its no-network state and code 8 to its
     * no-data and load-more handling.
     */
    public interface ErrorCodes {
        public static final int CANCELLED = 4;
        public static final int INVALID_PARAM = 0;
        public static final int LOAD_ERROR = 6;
        public static final int NETWORK_ERROR = 2;
        public static final int NO_DATA = 3;
        public static final int NO_MORE_DATA = 8;
        public static final int PARSE_ERROR = 5;
        public static final int SERVER_ERROR = 7;
        public static final int TIMEOUT = 1;
        public static final int UNKNOWN = -1;
    }
}
