/*
 * Deprecated subclass of RemoteDiscoveryService that answers every bind with its own ModuleStub
 * instead of the parent's DiscoveryStub, while still inheriting the parent's onCreate setup.
 */
package com.huawei.hmf.orb.aidl;

import android.content.Intent;
import android.os.IBinder;

import java.util.Set;

import unnamed.ModuleStub;

@Deprecated
public abstract class RemoteModuleService extends RemoteDiscoveryService {

    private IBinder moduleBinder = new ModuleStub();

    @Override
    protected abstract Set<String> getModuleNames();

    /**
     * Declared final, so later subclasses cannot switch back to the discovery binder.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return moduleBinder;
    }
}
