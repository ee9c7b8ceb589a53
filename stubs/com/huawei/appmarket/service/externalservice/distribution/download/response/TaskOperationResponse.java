// Stand-in for the app store service's answer to a task operation (start, pause, resume, cancel).
package com.huawei.appmarket.service.externalservice.distribution.download.response;

public class TaskOperationResponse {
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
