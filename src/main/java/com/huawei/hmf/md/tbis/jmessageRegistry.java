/*
 * Names the jmessage module for the service registry; onReady registers EventSourceManager and
 * EventQueue. Only EventQueue gets a non-null third argument, "mq".
 */
package com.huawei.hmf.md.tbis;

import unnamed.EventQueue;
import unnamed.EventSourceManager;
import unnamed.ServiceRegistry;

/**
 * For registering the module's services
 */
public final class jmessageRegistry extends ServiceRegistry {

    public static final String getModuleName() {
        return "jmessage";
    }

    @Override
    public final String getServiceName() {
        return getModuleName();
    }

    @Override
    public final void onReady() {
        register("EventSourceManager", EventSourceManager.class, null);
        register("EventQueue", EventQueue.class, "mq");
    }
}
