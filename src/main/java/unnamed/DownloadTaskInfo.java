package unnamed;

/**
 * The state of one app download task as the app store reports it: the package, its status
 * (0 none, 1 downloading, 2 paused, 3 installing, 4 installed, 5 install failed, 6 download
 * failed, 7 downloaded, 8 download cancelled, 9 update cancelled) and a sub-status that details
 * it (1 while the install after the download is under way).
 */
public class DownloadTaskInfo {
    public String packageName;

    public int status;

    private int subStatus;

    public DownloadTaskInfo(String packageName, int status, int subStatus) {
        this.packageName = packageName;
        this.status = status;
        this.subStatus = subStatus;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }
}
