/*
 * Mutable holder for a download's parameters string, install type, package name and mobile-data
 * setting, with plain getters and setters and no checks.
 */
package unnamed;

public class DownloadParamsHolder
{
    private String downloadParams;
    private String installType;
    /**
     * Stays 0 until set, while the three strings stay null.
     */
    private int mobileDataDownload;
    private String packageName;
    
    public String getDownloadParams() {
        return this.downloadParams;
    }
    
    public String getInstallType() {
        return this.installType;
    }
    
    public int getMobileDataDownload() {
        return this.mobileDataDownload;
    }
    
    public String getPackageName() {
        return this.packageName;
    }
    
    public void setDownloadParams(final String downloadParams) {
        this.downloadParams = downloadParams;
    }
    
    public void setInstallType(final String installType) {
        this.installType = installType;
    }
    
    public void setMobileDataDownload(final int mobileDataDownload) {
        this.mobileDataDownload = mobileDataDownload;
    }
    
    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }
}
