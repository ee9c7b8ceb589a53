package com.huawei.hmf.md.service;

import com.huawei.hmf.md.tbis.GameComponentLiteRegistry;
import com.huawei.hmf.md.tbis.gep_game_componentRegistry;
import com.huawei.hmf.orb.aidl.RemoteDiscoveryService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's module service: other apps bind it to list, connect to and call the modules that the
 * app offers them.
 */
public class AppDiscoveryService extends RemoteDiscoveryService {
    /**
     * The modules of the app's module registry that other apps may use.
     */
    static final Set<String> OFFERED_MODULES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            GameComponentLiteRegistry.getModuleName(), gep_game_componentRegistry.getModuleName())));

    @Override
    protected Set<String> getModuleNames() {
        return OFFERED_MODULES;
    }
}
