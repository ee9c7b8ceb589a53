// Stand-in for the app store's request that reports an app's use (such as its being opened) to the
// store's analytics.
package com.huawei.appmarket.service.externalservice.distribution.bireport.request;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class BiReportRequest extends BaseIPCRequest {
    private String callType;

    private int mRequestType;

    @Override
    public String getMethod() {
        return "method.reportBi";
    }

    public void setmPackageName(String packageName) {
        setPackageName(packageName);
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public int getmRequestType() {
        return mRequestType;
    }

    public void setmRequestType(int requestType) {
        this.mRequestType = requestType;
    }
}
