// Stand-in for the app store service's connect settings: which service of which store package to bind.
package com.huawei.appgallery.coreservice.api;

/**
 * Which service of which store package a client connects to.
 */
public class ConnectConfig {
    private final String packageName;

    private final String action;

    public ConnectConfig(String packageName, String action) {
        this.packageName = packageName;
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }
}
