// Stand-in for the app store client's listener of the user's actions on a download button.
package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;

public interface OnAppStatusChangedListener {
    void onStatusChanged(InstallResult installResult, StartDownloadV2IPCRequest request);

    void onUserCancel(StartDownloadV2IPCRequest request);

    void onUserDownload(StartDownloadV2IPCRequest request);

    void onUserOpen(StartDownloadV2IPCRequest request);

    void onUserPause(StartDownloadV2IPCRequest request);

    void onUserResume(StartDownloadV2IPCRequest request);
}
