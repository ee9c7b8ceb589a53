// Stand-in for the app store's request to cancel an app's download.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class CancelTaskIPCRequest extends BaseIPCRequest {
    @Override
    public String getMethod() {
        return "method.cancelTask";
    }
}
