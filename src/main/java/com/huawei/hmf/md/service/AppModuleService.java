package com.huawei.hmf.md.service;

import com.huawei.hmf.orb.aidl.RemoteModuleService;

import java.util.Set;

/**
 * The app's module service for callers that bind the older service: it offers the same modules as
 * {@link AppDiscoveryService}.
 */
@SuppressWarnings("deprecation")
public class AppModuleService extends RemoteModuleService {
    @Override
    protected Set<String> getModuleNames() {
        return AppDiscoveryService.OFFERED_MODULES;
    }
}
