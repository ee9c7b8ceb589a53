// Stand-in for the FAQ SDK's SdkListener: a small working replacement (the host app's side of the SDK: whether it
// can renew a setting, the renewal request, and the result of initialisation).
package com.huawei.phoneservice.faq.base.util;

public interface SdkListener {
    /**
     * True when the host can deliver a new value for this setting (e.g. "accessToken").
     */
    boolean haveSdkErr(String key);

    /**
     * Asks the host for a new value of the setting; the old value is given.
     */
    void onSdkErr(String key, String value);

    void onSdkInit(int result, int code, String message);
}
