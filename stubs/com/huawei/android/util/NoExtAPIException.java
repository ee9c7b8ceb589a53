// Stand-in for the platform's NoExtAPIException: a small working replacement (thrown when an extended API is
// not present on the device).
package com.huawei.android.util;

public class NoExtAPIException extends RuntimeException {
    public NoExtAPIException() {
        super();
    }

    public NoExtAPIException(String message) {
        super(message);
    }
}
