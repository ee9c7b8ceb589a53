// Stand-in for the card engine's page request library: the failure of a page or list request.
package com.huawei.flrequest.api;

/**
 * A page or list request that failed: the library's error code and the server's response code
 * (0 when no response came).
 */
public class FLRequestException extends Exception {
    private static final long serialVersionUID = 1L;

    /** No server is configured. */
    public static final int NO_SERVER = 1;
    /** The server could not be reached or the response could not be read. */
    public static final int NETWORK = 2;
    /** The server answered with an error status. */
    public static final int RESPONSE = 3;
    /** The response was no JSON object. */
    public static final int PARSE = 4;

    private final int errorCode;
    private final int responseCode;

    public FLRequestException(int errorCode, int responseCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public FLRequestException(int errorCode, int responseCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
