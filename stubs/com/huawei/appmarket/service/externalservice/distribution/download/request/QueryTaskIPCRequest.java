// Stand-in for the app store's request to ask for the app's download tasks.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class QueryTaskIPCRequest extends BaseIPCRequest {
    @Override
    public String getMethod() {
        return "method.queryTasks";
    }
}
