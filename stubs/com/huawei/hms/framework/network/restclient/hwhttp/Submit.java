// Stand-in for the network SDK's hwhttp Submit: a small working replacement (one request handed on to the
// httpclient request layer; can be cancelled).
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

public class Submit {
    private final com.huawei.hms.network.httpclient.Submit<ResponseBody> submit;

    public Submit(com.huawei.hms.network.httpclient.Submit<ResponseBody> submit) {
        this.submit = submit;
    }

    /**
     * Sends the request on a background thread and reports there.
     */
    public Submit enqueue(final Callback callback) {
        submit.enqueue(new com.huawei.hms.network.httpclient.Submit.Callback<ResponseBody>() {
            @Override
            public void onResponse(com.huawei.hms.network.httpclient.Submit<ResponseBody> call,
                Response<ResponseBody> response) {
                callback.onResponse(Submit.this, response);
            }

            @Override
            public void onFailure(com.huawei.hms.network.httpclient.Submit<ResponseBody> call, Throwable throwable) {
                callback.onFailure(Submit.this, throwable);
            }
        });
        return this;
    }

    public void cancel() {
        submit.cancel();
    }

    public boolean isCanceled() {
        return submit.isCanceled();
    }
}
