// Stand-in for the ad service's AppDownloadListenerV1: progress of apps the service downloads.
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.download.app.AppStatusV1;
import com.huawei.openalliance.ad.inter.data.AppInfo;

public interface AppDownloadListenerV1 {
    void onNewDownloadProgress(AppInfo appInfo, int progress);

    void onNewAppOpen(String packageName);

    void onNewAppOpen(AppInfo appInfo);

    void onNewStatusChanged(AppStatusV1 status, int reason, AppInfo appInfo);
}
