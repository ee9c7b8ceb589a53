// Stand-in for the app store client's request base: the method the store routes the request
// under, and the fields the app's requests share.
package com.huawei.appgallery.coreservice.internal.framework.ipc.transport.data;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

public abstract class BaseIPCRequest extends AutoParcelable {
    private String packageName;

    private String installType;

    private String downloadParams;

    private int supportFunction;

    private String mediaPkg;

    private int clickAreaType;

    private IDownloadCallback callback;

    /**
     * The name the store routes this request under.
     */
    public abstract String getMethod();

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
