/*
 * Names the GameComponentLite module for the service registry; onReady registers the
 * IGameComponentLite interface class under its simple name, and getServiceName reuses
 * getModuleName.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.IGameComponentLite;

import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class GameComponentLiteRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "GameComponentLite";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IGameComponentLite", IGameComponentLite.class, null);
    }
}
