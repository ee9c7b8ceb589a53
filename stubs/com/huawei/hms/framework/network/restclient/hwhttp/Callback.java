// Stand-in for the network SDK's hwhttp Callback: a small working replacement (told, on a background thread, how
// a submitted request ended).
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

public interface Callback {
    void onResponse(Submit submit, Response<ResponseBody> response);

    void onFailure(Submit submit, Throwable throwable);
}
