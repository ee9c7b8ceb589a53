// Stand-in for the ad service's AppStatus: what a download button of an advertised app shows.
package com.huawei.openalliance.ad.download.app;

public enum AppStatus {
    DOWNLOAD,
    DOWNLOADING,
    PAUSE,
    DOWNLOADED,
    INSTALLING,
    INSTALLED
}
