/*
 * Names the CommercePromotion module for the service registry; onReady registers AppReserveBridge
 * under IImPromotion with a null third argument, and getServiceName reuses getModuleName.
 */
package com.huawei.hmf.md.tbis;

import unnamed.AppReserveBridge;
import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class CommercePromotionRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "CommercePromotion";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IImPromotion", AppReserveBridge.class, null);
    }
}
