/*
 * Names the CommerceJssdk module for the service registry; onReady registers the IImAdJsSdk
 * interface class itself under the same name, and getServiceName reuses getModuleName.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.interactivemedia.commerce.jssdk.api.IImAdJsSdk;

import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class CommerceJssdkRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommerceJssdk";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IImAdJsSdk", IImAdJsSdk.class, null);
    }
}
