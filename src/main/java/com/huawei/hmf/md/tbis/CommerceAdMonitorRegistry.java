/*
 * Names the CommerceAdMonitor module for the service registry; onReady registers AdMonitor under
 * IAdMonitor with a null third argument, and getServiceName reuses getModuleName.
 */
package com.huawei.hmf.md.tbis;

import unnamed.AdMonitor;
import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class CommerceAdMonitorRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommerceAdMonitor";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IAdMonitor", AdMonitor.class, null);
    }
}
