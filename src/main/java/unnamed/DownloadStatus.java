package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.appgallery.agd.AgdSingleton;

/**
 * The download status of one app with its progress: what the app store's download callback
 * reports, or, for an app the store has told nothing about, what the package manager knows
 * (installed or not).
 */
public class DownloadStatus extends DownloadTaskInfo {
    /**
     * Status of an app that is not installed and has no task.
     */
    public static final int STATUS_NONE = 0;

    /**
     * Status of an installed app.
     */
    public static final int STATUS_INSTALLED = 4;

    private final int progress;

    private final int totalSize;

    /**
     * The status of an app the store has told nothing about: installed or not, as the package
     * manager says.
     */
    public DownloadStatus(String packageName) {
        this(packageName, isInstalled(packageName) ? STATUS_INSTALLED : STATUS_NONE, 0, 0);
    }

    public DownloadStatus(String packageName, int status, int progress, int totalSize) {
        super(packageName, status, 0);
        this.progress = progress;
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotalSize() {
        return totalSize;
    }

    private static boolean isInstalled(String packageName) {
        AgdSingleton agd = AgdSingleton.getInstance();
        Context context = agd != null ? agd.getContext() : AppContextHolder.getAppContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return "DownloadStatus{packageName=" + packageName + ", status=" + status + " ("
                + DownloadStatusUtil.statusDescription(status) + "), progress=" + progress + ", totalSize="
                + totalSize + "}";
    }
}
