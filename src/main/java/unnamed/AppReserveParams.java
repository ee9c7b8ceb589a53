package unnamed;

/**
 * The full reservation handed to the promotion service: the app's package name, referrer and the
 * store's download params, with the install type of the caller's {@link ReserveRequest}.
 */
public class AppReserveParams {
    private String packageName;

    private String referrer;

    private String downloadParams;

    private String installType;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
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
}
