// Stand-in for the app store's request to pause an app's download.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class PauseTaskIPCRequest extends BaseIPCRequest {
    @Override
    public String getMethod() {
        return "method.pauseTask";
    }
}
