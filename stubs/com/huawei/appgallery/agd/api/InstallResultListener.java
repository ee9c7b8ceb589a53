// Stand-in for the app store client's install listener.
package com.huawei.appgallery.agd.api;

public interface InstallResultListener {
    void onResult(InstallResult result);
}
