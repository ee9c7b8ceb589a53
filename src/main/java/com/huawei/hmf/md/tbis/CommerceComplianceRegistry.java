/*
 * Names the CommerceCompliance module for the service registry, and getServiceName reuses
 * getModuleName. onReady registers two services, WebViewController under IImAdCompliance and
 * AppInfoOpener under IAppInfoOpener, each with a null third argument.
 */
package com.huawei.hmf.md.tbis;

import unnamed.AppInfoOpener;
import unnamed.ServiceRegistry;
import unnamed.WebViewController;

/**
 * For registering the module's services
 */
public final class CommerceComplianceRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommerceCompliance";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IImAdCompliance", WebViewController.class, null);
        register("IAppInfoOpener", AppInfoOpener.class, null);
    }
}
