// Stand-in for the app store client's status codes: their names, for logs.
package com.huawei.appgallery.agd.api;

public final class ApiStatusCodes {
    public static final int SUCCESS = 0;

    private ApiStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case AgdApi.STATUS_NOT_CONNECTED:
                return "NOT_CONNECTED";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
