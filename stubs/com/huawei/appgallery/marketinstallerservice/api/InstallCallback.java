// Stand-in for the app store installer's install callback: the type the caller registers to hear of an install.
package com.huawei.appgallery.marketinstallerservice.api;

/**
 * Hears of an install that the app store was asked to do. The stand-in store installs nothing.
 */
public interface InstallCallback {
}
