/*
 * Registers the gep_game_component module: the descriptor binds IImAdClientKey to the IImAdClient
 * interface name. A new GepGameComponentModule and that descriptor go through
 * AbstractModuleProtocol into the registry under the name from name().
 */
package com.huawei.hmf.md.bootstrap;

import unnamed.GepGameComponentModule;
import unnamed.IImAdClientKey;
import unnamed.ModuleContext;
import unnamed.ModuleRegistry;
import unnamed.AbstractModuleProtocol;

/**
 * 启动类
 */
public final class gep_game_componentModuleBootstrap {

    /**
     * 模块名称
     */
    public static final String name() {
        return "gep_game_component";
    }

    /**
     * 模块注册的服务和协议
     * @param registry 模块注册表
     */
    public static final void register(ModuleRegistry registry) {
        ModuleContext.ModuleDescriptorBuilder moduleContextBuilder = ModuleContext.newBuilder();
        // The key is a string literal rather than a class reference, so it will not follow a
        // rename of the IImAdClient interface.
        moduleContextBuilder.addService(IImAdClientKey.class, "com.huawei.gamecenter.gepsdk.game.api.IImAdClient");

        ModuleContext moduleDescriptor = moduleContextBuilder.build();
        GepGameComponentModule gep_game_componentModule = new GepGameComponentModule();
        new AbstractModuleProtocol(gep_game_componentModule, 5).load(registry, name(), moduleDescriptor);
    }
}
