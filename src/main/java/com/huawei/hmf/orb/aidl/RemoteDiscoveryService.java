/*
 * Abstract Android service that hands every binding client the same DiscoveryStub, built with this
 * service as its RemoteCallHandler. On creation it stores the application, runs module
 * initialization and adds the subclass's module names to the shared PathSetRegistry. A static
 * block registers the connect, invoke and disconnect providers when the class is initialized.
 */
package com.huawei.hmf.orb.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Set;

import unnamed.AppContextHolder;
import unnamed.ConnectServiceProvider;
import unnamed.DisconnectHandler;
import unnamed.DiscoveryStub;
import unnamed.InvokeHandler;
import unnamed.ModuleInitializer;
import unnamed.PathSetRegistry;
import unnamed.RemoteCallHandler;
import unnamed.ServiceProviderRegistry;

/**
 * For providing ORB service
 *
 */
public abstract class RemoteDiscoveryService extends Service implements RemoteCallHandler {
    /**
     * One stub per service instance, created with the instance itself; every onBind call returns
     * this same object.
     */
    private DiscoveryStub binder = new DiscoveryStub(this);

    protected abstract Set<String> getModuleNames();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(getApplication());
        // init module bootstrap
        ModuleInitializer.initialize(getApplication());

        // getModuleNames is abstract, so each concrete service chooses which names join the shared
        // set; this runs once per onCreate, after initialization.
        PathSetRegistry.getInstance().addAll(getModuleNames());
    }

    @Override
    public int handleCommand(String source, Intent intent) {
        // Returns 0 for every source and intent; the arguments are not read.
        return 0;
    }

    static {
        // These registrations run in the static initializer, so they happen before any instance,
        // including subclass instances, is created.
        ServiceProviderRegistry.getInstance().register("ConnectService", ConnectServiceProvider.class);
        ServiceProviderRegistry.getInstance().register("InvokeService", InvokeHandler.class);
        ServiceProviderRegistry.getInstance().register("DisconnectService", DisconnectHandler.class);
    }
}
