// Stand-in for the app store's request to reserve an app that is not out yet.
package com.huawei.appmarket.service.externalservice.distribution.reserve.request;

import com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data.BaseIPCRequest;

public class ReserveAppIPCRequest extends BaseIPCRequest {
    private String mediaPkgSign;

    private String referrer;

    private String advInfo;

    @Override
    public String getMethod() {
        return "method.reserveApp";
    }

    public String getMediaPkgSign() {
        return mediaPkgSign;
    }

    public void setMediaPkgSign(String mediaPkgSign) {
        this.mediaPkgSign = mediaPkgSign;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getAdvInfo() {
        return advInfo;
    }

    public void setAdvInfo(String advInfo) {
        this.advInfo = advInfo;
    }
}
