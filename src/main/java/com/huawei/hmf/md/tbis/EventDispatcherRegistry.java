/*
 * Names the EventDispatcher module for the service registry, and getServiceName reuses
 * getModuleName. onReady registers two services: the IEventDispatcher class under its own name,
 * and KeyguardHelper under IMagazineKeyguardManager, each with a null third argument.
 */
package com.huawei.hmf.md.tbis;

import unnamed.IEventDispatcher;
import unnamed.KeyguardHelper;
import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class EventDispatcherRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "EventDispatcher";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("IEventDispatcher", IEventDispatcher.class, null);
        register("IMagazineKeyguardManager", KeyguardHelper.class, null);
    }
}
