/*
 * Names the gep_game_component module for the service registry; onReady registers the IImAdClient
 * interface class under its simple name, and getServiceName reuses getModuleName.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.gamecenter.gepsdk.game.api.IImAdClient;

import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class gep_game_componentRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "gep_game_component";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IImAdClient", IImAdClient.class, null);
    }
}
