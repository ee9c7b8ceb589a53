package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.constant;

/**
 * Whether the app of an ad is on the device.
 */
public enum AppState {
    INSTALLED,
    NEED_DOWNLOAD
}
