/*
 * Routes download and install status events from the ad SDK to per-app
 * `ImDownloadButton.DownloadCallback` objects kept in a static map keyed by the app's unique ID.
 * `addDownloadCallback` registers the SDK listener and stores the callback; the listener then
 * looks up the callback on each progress or status event. A status value without a matching branch
 * is only logged, and an event for an unknown ID is ignored.
 */
package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImDownloadButton;
import com.huawei.openalliance.ad.download.app.AppStatusV1;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.listeners.AppDownloadListenerV1;

import java.util.HashMap;

public class DownloadCallbackUtil {
    private static final String TAG = "PpsDownloadCallbackUtil";
    /**
     * Created lazily on first access; it is static and shared by every caller, and it is not
     * synchronized.
     */
    private static HashMap<String, ImDownloadButton.DownloadCallback> downloadCallbacks;

    /**
     * Returns the raw map type, which is why the listener casts each lookup back to
     * `DownloadCallback`.
     */
    static HashMap getCallbacks() {
        return getOrCreateCallbacks();
    }

    private static HashMap<String, ImDownloadButton.DownloadCallback> getOrCreateCallbacks() {
        if (downloadCallbacks == null) {
            downloadCallbacks = new HashMap<>();
        }
        return downloadCallbacks;
    }

    private static void registerAppDownloadListener(Context context) {
        // Each `addDownloadCallback` call passes a new listener instance to the SDK; the listener
        // holds no state of its own and reads the shared map on every event.
        HiAd.getInstance(context).setBrowserAppDownloadListener(new AppDownloadListenerV1() {
            @Override
            public void onNewDownloadProgress(AppInfo appInfo, int i) {
                // Progress is forwarded only when a callback exists for this app, so events for
                // apps nobody registered are dropped.
                if (appInfo != null && getCallbacks().get(appInfo.getUniqueId()) != null) {
                    ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onProgress(i);
                }
            }

            @Override
            public void onNewAppOpen(String str) {
                LogHolder.LOGGER.i(TAG, "appStatusV1: onNewAppOpen pkgName");
            }

            @Override
            public void onNewAppOpen(AppInfo appInfo) {
                LogHolder.LOGGER.i(TAG, "appStatusV1: onNewAppOpen appInfo");
            }

            @Override
            public void onNewStatusChanged(AppStatusV1 appStatusV1, int i, AppInfo appInfo) {
                LogHolder.LOGGER.i(TAG, "pps download callback appStatus: " + appStatusV1.name());
                // Guards every case below, so each cast and call that follows works on a non-null
                // callback.
                if (appInfo == null || getCallbacks().get(appInfo.getUniqueId()) == null) {
                    LogHolder.LOGGER.i(TAG, "callback is null");
                    return;
                }
                LogHolder.LOGGER.i(TAG, "pps download callback appInfo: " + appInfo.getAppName());
                switch (appStatusV1) {
                    case WAITING:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onWait();
                        return;
                    case START_DOWNLOAD:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onStart();
                        return;
                    case PAUSE:
                    // The system pause and the user pause both map to `onPause`, and the same
                    // holds for the two resume statuses and `onResume`.
                    case USER_PAUSE:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onPause();
                        return;
                    case RESUME:
                    case USER_RESUME:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onResume();
                        return;
                    case DOWNLOAD_SUCCESS:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onDownloadSuccess();
                        return;
                    case START_INSTALL:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onInstalling();
                        return;
                    case INSTALL_SUCCESS:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onSuccess();
                        // Only a successful install removes the entry; after a cancel or any
                        // failure the callback stays in the map and keeps receiving later events
                        // for the same ID.
                        getCallbacks().remove(appInfo.getUniqueId());
                        return;
                    case CANCEL_DOWNLOAD:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId())).onCancel();
                        return;
                    // Download failure reports code 101, while both install failures below report
                    // 102 and differ only in the exception message.
                    case DOWNLOAD_FAILED:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId()))
                                .onError(
                                        101,
                                        new ImDownLoadException("DOWNLOAD_FAILED", 101));
                        return;
                    case INSTALL_FAILED:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId()))
                                .onError(
                                        102,
                                        new ImDownLoadException("INSTALL_FAILED", 102));
                        return;
                    case INSTALLER_INIT_FAILED:
                        ((ImDownloadButton.DownloadCallback) getCallbacks().get(appInfo.getUniqueId()))
                                .onError(
                                        102,
                                        new ImDownLoadException("INSTALLER_INIT_FAILED", 102));
                        return;
                    default:
                        LogHolder.LOGGER.i(TAG, "appStatus: " + appStatusV1.name());
                        return;
                }
            }
        });
    }

    /**
     * Registers the listener first and then stores the callback; a second call with the same ID
     * replaces the earlier callback.
     */
    public static void addDownloadCallback(
            Context context, String str, ImDownloadButton.DownloadCallback downloadCallback) {
        registerAppDownloadListener(context);
        getOrCreateCallbacks().put(str, downloadCallback);
    }
}
