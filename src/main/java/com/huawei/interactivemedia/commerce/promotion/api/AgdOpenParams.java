package com.huawei.interactivemedia.commerce.promotion.api;

/**
 * What to open in the app store: an app by its package name or by the store's download params, or
 * a click deeplink. The mode says which one is used.
 */
public class AgdOpenParams {
    /**
     * How the store page is opened.
     */
    public enum Mode {
        OPEN_BY_PACKAGE_NAME,
        OPEN_BY_DOWNLOAD_PARAM,
        OPEN_BY_CLICK_DEEPLINK
    }

    private String packageName;

    private String downloadParams;

    private String installType;

    private String clickDeeplink;

    private String referrer;

    private Mode openMode = Mode.OPEN_BY_PACKAGE_NAME;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadParams() {
        return downloadParams;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getClickDeeplink() {
        return clickDeeplink;
    }

    public void setClickDeeplink(String clickDeeplink) {
        this.clickDeeplink = clickDeeplink;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public Mode getOpenMode() {
        return openMode;
    }

    public void setOpenMode(Mode openMode) {
        this.openMode = openMode;
    }

    public boolean isOpenByClickDeeplink() {
        return openMode == Mode.OPEN_BY_CLICK_DEEPLINK;
    }

    public boolean isOpenByDownloadParam() {
        return openMode == Mode.OPEN_BY_DOWNLOAD_PARAM;
    }
}
