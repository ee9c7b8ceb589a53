/*
 * Mutable holder for ad click data: ad and click URL and deep-link pairs, a package name, an app
 * id, an int type and a code. Each field is read and written through its own getter and setter,
 * with no validation or derived values, so callers fill it field by field and read back exactly
 * what they stored.
 */
package unnamed;

/**
 * Ad information.
 */
public class AdClickInfo {

    private String adWapUrl;
    private String adDeepLink;
    private String clickWapUrl;
    private String clickDeepLink;
    private String packageName;
    private String appId;
    /**
     * Primitive, so it reads as 0 until setDspType is called, while every String field reads as
     * null until set.
     */
    private int dspType;
    private String gepCode;

    public String getAdDeepLink() {
        return adDeepLink;
    }
    public String getAdWapUrl() {
        return adWapUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getClickDeepLink() {
        return clickDeepLink;
    }

    public String getClickWapUrl() {
        return clickWapUrl;
    }

    public int getDspType() {
        return dspType;
    }

    public String getGepCode() {
        return gepCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAdDeepLink(String adDeepLink) {
        this.adDeepLink = adDeepLink;
    }

    public void setAdWapUrl(String adWapUrl) {
        this.adWapUrl = adWapUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClickDeepLink(String clickDeepLink) {
        this.clickDeepLink = clickDeepLink;
    }

    public void setClickWapUrl(String clickWapUrl) {
        this.clickWapUrl = clickWapUrl;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setGepCode(String gepCode) {
        this.gepCode = gepCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
