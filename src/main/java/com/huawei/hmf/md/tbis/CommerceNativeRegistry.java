/*
 * Names the CommerceNative module for the service registry; onReady registers NativeAdService
 * under IImNativeClient with a null third argument, and getServiceName reuses getModuleName.
 */
package com.huawei.hmf.md.tbis;

import unnamed.NativeAdService;
import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class CommerceNativeRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommerceNative";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IImNativeClient", NativeAdService.class, null);
    }
}
