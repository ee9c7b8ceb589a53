/*
 * Names the CommerceAds module for the service registry; onReady registers ProtocolService under
 * IImCommerceAd with a null third argument, and getServiceName reuses getModuleName.
 */
package com.huawei.hmf.md.tbis;

import unnamed.ProtocolService;
import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class CommerceAdsRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommerceAds";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IImCommerceAd", ProtocolService.class, null);
    }
}
