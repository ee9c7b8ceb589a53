// Stand-in for the common part of the app store's task requests: the package they are about and
// the parameters the app passes to the store.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

public class BaseIPCRequest {
    private String packageName;

    private String installType;

    private String downloadParams;

    private int supportFunction;

    private String mediaPkg;

    private int clickAreaType;

    private IDownloadCallback callback;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getDownloadParams() {
        return downloadParams;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    public int getSupportFunction() {
        return supportFunction;
    }

    public void setSupportFunction(int supportFunction) {
        this.supportFunction = supportFunction;
    }

    public String getMediaPkg() {
        return mediaPkg;
    }

    public void setMediaPkg(String mediaPkg) {
        this.mediaPkg = mediaPkg;
    }

    public int getClickAreaType() {
        return clickAreaType;
    }

    public void setClickAreaType(int clickAreaType) {
        this.clickAreaType = clickAreaType;
    }

    public IDownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(IDownloadCallback callback) {
        this.callback = callback;
    }
}
