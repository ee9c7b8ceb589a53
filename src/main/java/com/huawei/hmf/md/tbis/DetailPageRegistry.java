/*
 * Names the DetailPage module for the service registry; onReady registers DetailPageService under
 * IDetailPageService with a null third argument, and getServiceName reuses getModuleName.
 */
package com.huawei.hmf.md.tbis;

import unnamed.DetailPageService;
import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class DetailPageRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "DetailPage";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IDetailPageService", DetailPageService.class, null);
    }
}
