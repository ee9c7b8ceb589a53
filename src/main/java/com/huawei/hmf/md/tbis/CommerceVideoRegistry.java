/*
 * Declares the CommerceVideo module to the service registry without registering any service:
 * onReady is empty, and getServiceName returns getModuleName.
 */
package com.huawei.hmf.md.tbis;

import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class CommerceVideoRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommerceVideo";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
    }
}
