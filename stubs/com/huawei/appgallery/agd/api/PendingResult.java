// Stand-in for the app store client's pending call: its status is known when it is made (the
// store is missing), and it is given to the callback on the main thread.
package com.huawei.appgallery.agd.api;

import android.os.Handler;
import android.os.Looper;

import com.huawei.appmarket.framework.coreservice.Status;

public class PendingResult<R, T> {
    private final R request;

    private final Status<T> status;

    PendingResult(R request, Status<T> status) {
        this.request = request;
        this.status = status;
    }

    public R getRequest() {
        return request;
    }

    public void setResultCallback(ResultCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(status));
    }
}
