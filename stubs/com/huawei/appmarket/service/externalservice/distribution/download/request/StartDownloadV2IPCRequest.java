// Stand-in for the app store's request to start (or continue) downloading an app.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class StartDownloadV2IPCRequest extends BaseIPCRequest {
    private int downloadFlag;

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    @Override
    public String getMethod() {
        return "method.startDownloadTaskV2";
    }
}
