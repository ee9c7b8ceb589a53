// Stand-in for the app store's state of one download task.
package com.huawei.appmarket.service.externalservice.distribution.download.response;

public class TaskInfo {
    private int appStatusType;

    private int status;

    private int progress;

    public int getAppStatusType() {
        return appStatusType;
    }

    public void setAppStatusType(int appStatusType) {
        this.appStatusType = appStatusType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
