// Stand-in for the app store's request to resume an app's download.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class ResumeTaskIPCRequest extends BaseIPCRequest {
    @Override
    public String getMethod() {
        return "method.resumeTask";
    }
}
