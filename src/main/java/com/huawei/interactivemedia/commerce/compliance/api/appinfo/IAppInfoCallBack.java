package com.huawei.interactivemedia.commerce.compliance.api.appinfo;

/**
 * Interface of AppInfoView listener.
 *
 */
public interface IAppInfoCallBack {
    /**
     * The location of the click.
     */
    enum ClickType {
        CLICK_DESCRIPTION,
        CLICK_PRIVACY,
        CLICK_PERMISSION
    }

    /**
     * Binding methods accept null for this callback, meaning no callback.
     */
    void onClick(ClickType type);
}
