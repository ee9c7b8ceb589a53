/*
 * Declares the CommerceConfig module to the service registry without registering any service:
 * onReady is empty, and getServiceName returns getModuleName.
 */
package com.huawei.hmf.md.tbis;

import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class CommerceConfigRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommerceConfig";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
    }
}
