// Stand-in for the FAQ SDK's settings interface: a small working replacement (the SDK settings, their renewal
// through the host app, and the requests waiting for a renewal).
package com.huawei.phoneservice.faq.base.util;

public interface ISdk {
    /**
     * The value of a setting, or null.
     */
    String getSdk(String key);

    /**
     * Stores a setting and tells the waiting requests when it changed.
     */
    void saveSdk(String key, String value);

    void setSdkListener(SdkListener listener);

    /**
     * True once the server address is known.
     */
    boolean hadAddress();

    boolean haveSdkErr(String key);

    void onSdkErr(String key, String value);

    void registerUpdateListener(BaseSdkUpdateRequest<?> request);

    void unregisterUpdateListener(BaseSdkUpdateRequest<?> request);

    void showReleaseLog(boolean show);
}
