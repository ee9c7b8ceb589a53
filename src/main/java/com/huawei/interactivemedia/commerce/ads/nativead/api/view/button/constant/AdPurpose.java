package com.huawei.interactivemedia.commerce.ads.nativead.api.view.button.constant;

/**
 * What an app store ad asks the user to do with its app.
 */
public enum AdPurpose {
    /**
     * Download (or open, when installed) the app.
     */
    APP,

    /**
     * Reserve an app that is not released yet.
     */
    RESERVE,

    /**
     * Open a quick app, which needs no install.
     */
    QUICK_APP
}
