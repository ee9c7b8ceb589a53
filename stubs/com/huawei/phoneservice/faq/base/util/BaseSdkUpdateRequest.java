// Stand-in for the FAQ SDK's BaseSdkUpdateRequest: a small working replacement (a request waiting for a renewed
// SDK setting before it is sent again).
package com.huawei.phoneservice.faq.base.util;

public abstract class BaseSdkUpdateRequest<T> {
    private final T request;

    public BaseSdkUpdateRequest(T request) {
        this.request = request;
    }

    public T getRequest() {
        return request;
    }

    /**
     * A setting changed: its key, old value and new value, with the waiting request.
     */
    public abstract void onCallback(String key, String oldValue, String newValue, T request);
}
