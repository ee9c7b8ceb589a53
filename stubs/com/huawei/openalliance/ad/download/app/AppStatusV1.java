// Stand-in for the ad service's AppStatusV1: the states of an app download the service reports.
package com.huawei.openalliance.ad.download.app;

public enum AppStatusV1 {
    WAITING,
    START_DOWNLOAD,
    PAUSE,
    USER_PAUSE,
    RESUME,
    USER_RESUME,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAILED,
    CANCEL_DOWNLOAD,
    START_INSTALL,
    INSTALL_SUCCESS,
    INSTALL_FAILED,
    INSTALLER_INIT_FAILED
}
