/*
 * Mutable holder for one app's download state: a package name plus integer app type, status and
 * progress, each set by the constructor and replaceable through setters. Values are stored as
 * given, with no range or null checks. toString prints all four fields under the label
 * AgdDownloadStatus, not the class name.
 */
package unnamed;

public class AppDownloadStatus {
    private String packageName;
    private int appType;
    private int status;
    private int progress;

    public AppDownloadStatus(String packageName, int appType, int status, int progress) {
        this.packageName = packageName;
        this.appType = appType;
        this.status = status;
        this.progress = progress;
    }

    public int getAppType() {
        return appType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AgdDownloadStatus{" +
                "packageName='" + packageName + '\'' +
                ", appType=" + appType +
                ", status=" + status +
                ", progress=" + progress +
                '}';
    }
}
