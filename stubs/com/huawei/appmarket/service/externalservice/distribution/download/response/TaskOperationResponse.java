// Stand-in for the app store service's answer to a task operation (start, pause, resume, cancel).
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCResponse;

public class TaskOperationResponse extends BaseIPCResponse {
    private int result;

    public TaskOperationResponse() {
    }

    public TaskOperationResponse(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
