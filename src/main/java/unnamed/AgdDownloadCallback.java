/*
 * Receives download and install status reports through the IDownloadCallback binder stub and turns
 * each one into a broadcast intent. Each report is logged and handed to AgdCallBackManager, then
 * sent through the injected BroadcastHelper. refreshAppStatus picks a path by appType: 1 goes to
 * install handling, 2 to download handling, and anything else is only logged. Each path maps the
 * raw status code to a message type. Failure codes become an AgdErrorMessage with a fixed error
 * code, and the rest become download or install messages. Unknown status codes are logged and
 * produce no broadcast.
 */
package unnamed;

import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.AgdErrorCode;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.DownloadMessageType;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.InstallMessageType;

import java.util.Locale;

public class AgdDownloadCallback extends IDownloadCallback.Stub {
    private static final String TAG = "AgdDownloadCallback";

    /**
     * Target of every broadcast this callback sends; set once in the constructor and never
     * replaced.
     */
    private final BroadcastHelper broadcastManager;

    public AgdDownloadCallback(@NonNullParam BroadcastHelper broadcastManager) {
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void refreshAppStatus(String packageName, int appType, int status, int progress) {
        // Locale.ENGLISH keeps the %d formatting of the log line independent of the device's
        // default locale.
        LogHolder.logger.info(TAG, String.format(Locale.ENGLISH, "received agd callback, packageName["
                + "%s], appType[%d], status[%d], progress[%d]", packageName, appType, status, progress));
        // Every report is forwarded to AgdCallBackManager first, even when the appType or
        // status is unknown and is only logged below.
        AgdCallBackManager.getInstance().notifyDownloadStatusChanged(new AppDownloadStatus(packageName, appType, status,
                progress));
        // The two code ranges overlap, so the type must be checked before the status: status 1
        // means installing under type 1 but download ready under type 2.
        switch (appType) {
            case 1:
                installCallback(packageName, status);
                break;
            case 2:
                downloadCallback(packageName, status, progress);
                break;
            default:
                LogHolder.logger.warn(TAG, String.format(Locale.ENGLISH, "ignore agd callback, unknown " +
                        "appType. packageName[%s], appType[%d]", packageName, appType));
                break;
        }
    }

    /**
     * Maps a download status to one broadcast: -1 and 6 to PAUSE, 0, 1 and 7 to START, 2 to
     * PROGRESS, 3 to CANCEL, 4 to COMPLETED and 10 to RESUME, with the reported progress attached.
     */
    private void downloadCallback(String packageName, int status, int currProcess) {
        switch (status) {
            case -1: // download wait for wifi
            case 6: // download paused
                sendDownloadMessage(packageName, DownloadMessageType.PAUSE, currProcess);
                break;
            // Status 8 shares the failure branch with 5, and both send DOWNLOAD_FAIL; the progress
            // value is dropped for failures.
            case 8:
            case 5: {// download exception, include download failed.
                AgdErrorMessage message = new AgdErrorMessage(packageName);
                message.setCode(AgdErrorCode.DOWNLOAD_FAIL.getCode());
                broadcastManager.sendBroadcast(message.genIntent());
                break;
            }
            // Status 0 has no comment of its own but is sent as START, the same as ready and
            // merging.
            case 0:
            case 1: // download ready
            case 7: // download merging
                sendDownloadMessage(packageName, DownloadMessageType.START, currProcess);
                break;
            case 2: // downloading
                sendDownloadMessage(packageName, DownloadMessageType.PROGRESS, currProcess);
                break;
            case 3: // download canceled
                sendDownloadMessage(packageName, DownloadMessageType.CANCEL, currProcess);
                break;
            case 4: // downloaded
                sendDownloadMessage(packageName, DownloadMessageType.COMPLETED, currProcess);
                break;
            case 10: // redownload started over https
                sendDownloadMessage(packageName, DownloadMessageType.RESUME, currProcess);
                break;
            default:
                LogHolder.logger.warn(TAG, String.format(Locale.ENGLISH, "ignore agd download callback, "
                        + "unknown status. packageName[%s], status[%d]", packageName, status));
                break;
        }
    }

    /**
     * Negative statuses send an INSTALL_FAIL error broadcast, while 0, 1 and 2 send WAIT,
     * INSTALLING and SUCCESS; install messages carry no progress.
     */
    private void installCallback(String packageName, int status) {
        switch (status) {
            case -2: // silent install failed
            case -1: { // install failed
                AgdErrorMessage message = new AgdErrorMessage(packageName);
                message.setCode(AgdErrorCode.INSTALL_FAIL.getCode());
                broadcastManager.sendBroadcast(message.genIntent());
                break;
            }
            case 1: // installing
                sendInstallMessage(packageName, InstallMessageType.INSTALLING);
                break;
            case 0: // waiting install
                sendInstallMessage(packageName, InstallMessageType.WAIT);
                break;
            case 2: // install success
                sendInstallMessage(packageName, InstallMessageType.SUCCESS);
                break;
            default:
                LogHolder.logger.warn(TAG, String.format(Locale.ENGLISH, "ignore agd install callback, " +
                        "unknown status. packageName[%s], status[%d]", packageName, status));
                break;
        }
    }

    /**
     * Progress is capped at 100 before sending, so a report of 120 goes out as 100, while smaller
     * values, negatives included, pass through unchanged. This intent is built with genIntent(1),
     * whereas error and install messages use genIntent().
     */
    private void sendDownloadMessage(String packageName, DownloadMessageType downloadMessageType,
                                     int progress) {
        AgdDownloadMessage downloadMessage = new AgdDownloadMessage(packageName, downloadMessageType);
        downloadMessage.setProgress(Math.min(progress, 100));
        broadcastManager.sendBroadcast(downloadMessage.genIntent(1));
    }

    private void sendInstallMessage(String packageName, InstallMessageType installMessageType) {
        AgdInstallMessage message = new AgdInstallMessage(packageName, installMessageType);
        broadcastManager.sendBroadcast(message.genIntent());
    }

    /**
     * Fixed key returned by getDownloadRegisterKey, so every instance of this class reports the
     * same key.
     */
    private static final String DOWNLOAD_REGISTER_KEY = "AgdDownloadCallbackcommerce_AgdDownloadCallback";

    @Override
    public String getDownloadRegisterKey() {
        return DOWNLOAD_REGISTER_KEY;
    }
}
