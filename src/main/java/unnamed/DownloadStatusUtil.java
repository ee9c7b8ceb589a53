/*
 * Static helpers that turn integer download and install status codes into readable strings and map
 * a DownloadTaskInfo to an InstallResult. The three string methods are independent lookups.
 * toInstallResult depends on the task's status, its sub-status and whether install follows
 * download. For unlisted codes it falls back to fromUnknownStatus only when install does not
 * follow download. No state is kept between calls.
 */
package unnamed;

import com.huawei.appgallery.agd.api.InstallResult;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;

public class DownloadStatusUtil {
    /**
     * The switch has no default, so any code outside 0 to 9 returns the empty string.
     */
    public static String statusDescription(int status){
        String des="";
        switch (status){
            case 0:
                des="unInstalled";
                break;
            case 1:
                des="downloading";
                break;
            case 2:
                des="download paused";
                break;
            case 3:
                des="installing";
                break;
            case 4:
                des="installed";
                break;
            case 5:
                des="install failed";
                break;
            case 6:
                des="download failed";
                break;
            case 7:
                des="download success";
                break;
            case 8:
                des="download cancel";
                break;
            case 9:
                des="update cancel";
                break;
        }
        return des;
    }
    /**
     * Unknown codes still get text: the default appends the number, so 42 returns "downloadStatus:
     * 42", and so do 0 and 9, which have no case.
     */
    public static String downloadStatusToString(int downloadStatus) {
        String temp = "";
        switch (downloadStatus) {
            case 1:
                temp = "PRE_DOWNLOAD";
                break;
            case 2:
                temp = "DOWNLOAD";
                break;
            case 3:
                temp = "CANCEL_DOWNLOAD";
                break;
            case 4:
                temp = "DOWNLOADED";
                break;
            case 5:
                temp = "DOWNLOAD_FAILED";
                break;
            case 6:
                temp = "DOWNLOAD_PAUSED";
                break;
            case 7:
                temp = "DOWNLOAD_MERGE";
                break;
            case 8:
                temp = "DOWNLOAD_EXCEPTION";
                break;
            case 10:
                temp = "REDOWNLOAD_START_IN_HTTPS";
                break;
            case 100:
                temp = "FAKE_WAIT_DOWNLOAD";
                break;
            case -1:
                temp = "WAIT_FOR_WIFI";
                break;
            default:
                temp+="downloadStatus: "+downloadStatus;
                break;
        }
        return temp;
    }

    /**
     * Codes -2 to 2 have names; anything else, such as 5, returns "installstatus: 5".
     */
    public static String installStatusToString(int installStatus) {
        String temp = "";
        switch (installStatus) {
            case 0:
                temp = "WAIT_INSTALL";
                break;
            case 1:
                temp = "INSTALLING";
                break;
            case 2:
                temp = "INSTALL_SUCCESS";
                break;
            case -1:
                temp = "INSTALL_FAILED";
                break;
            case -2:
                temp = "SILENT_INSTALL_FAILED";
                break;
            default:
                temp += "installstatus: " + installStatus;
                break;
        }

        return temp;
    }

    /**
     * Returns null wherever no branch returns: statuses 3 and 1 when install follows download and
     * the sub-status is not 1, and unlisted statuses when isInstallAfterDownload is true. status
     * must be non-null because its fields are read directly.
     */
    public static InstallResult toInstallResult(DownloadTaskInfo status, boolean isInstallAfterDownload) {
        switch (status.status) {
            // When isInstallAfterDownload is false, status 3 always gives 8; otherwise only
            // sub-status 1 gives 7 and anything else falls through to null.
            case 3: {
                if (!isInstallAfterDownload) {
                    return new InstallResult(8, status.packageName);
                }

                if (status.getSubStatus() == 1) {
                    return new InstallResult(7, status.packageName);
                }
                break;
            }
            // Statuses 9 and 8 give the same result, 0, whatever the install flag.
            case 9:
            case 8: {
                return new InstallResult(0, status.packageName);
            }
            case 7: {
                return new InstallResult(6, status.packageName);

            }
            case 6: {
                return new InstallResult(1, status.packageName);
            }
            case 5: {
                return new InstallResult(2, status.packageName);
            }
            case 4: {
                return new InstallResult(3, status.packageName);
            }
            case 2: {
                return new InstallResult(5, status.packageName);
            }
            // Status 1 gives 4 either when install does not follow download or when the sub-status
            // is 1, so both checks produce the same value.
            case 1: {
                if (!isInstallAfterDownload) {
                    return new InstallResult(4, status.packageName);
                }
                if (status.getSubStatus() == 1) {
                    return new InstallResult(4, status.packageName);
                }
                break;
            }
            // Unlisted statuses, 0 included, go to fromUnknownStatus only when install does not
            // follow download; otherwise they give null.
            default: {
                if (!isInstallAfterDownload) {
                    return fromUnknownStatus(status);
                }
                break;
            }
        }

        return null;
    }

    /**
     * Only status 0 has a result here, -1; any other code is logged as a warning and gives null.
     */
    private static InstallResult fromUnknownStatus(DownloadTaskInfo status) {
        if (status.status == 0) {
            return new InstallResult(-1, status.packageName);
        }

        AgdLog.LOG.w("DownloadStatusUtil", "unknown status: " + status.status);
        return null;
    }
}
