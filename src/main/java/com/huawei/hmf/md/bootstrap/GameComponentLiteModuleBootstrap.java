/*
 * Registers the GameComponentLite module by building a module descriptor that binds
 * GameComponentLiteImpl to the IGameComponentLite interface name. It then passes that descriptor
 * and a new GameComponentLiteModule to an AbstractModuleProtocol, which loads them into the given
 * registry under the name returned by name().
 */
package com.huawei.hmf.md.bootstrap;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.GameComponentLiteImpl;

import unnamed.AbstractModuleProtocol;
import unnamed.GameComponentLiteModule;
import unnamed.ModuleContext;
import unnamed.ModuleRegistry;

/**
 * 启动类
 */
public final class GameComponentLiteModuleBootstrap {

    /**
     * 模块名称
     */
    public static final String name() {
        return "GameComponentLite";
    }

    /**
     * 模块注册的服务和协议
     * @param registry 模块注册表
     */
    public static final void register(ModuleRegistry registry) {
        ModuleContext.ModuleDescriptorBuilder moduleContextBuilder = ModuleContext.newBuilder();

        // The service is keyed by the interface's fully qualified name as a plain string, so
        // renaming or moving that interface also requires changing this literal.
        moduleContextBuilder
                .addService(GameComponentLiteImpl.class, "com.huawei.gamecenter.gepsdk.gamecomponentlite.api.IGameComponentLite");

        ModuleContext moduleDescriptor = moduleContextBuilder.build();
        GameComponentLiteModule gameComponentLiteModule = new GameComponentLiteModule();
        new AbstractModuleProtocol(gameComponentLiteModule, 5).load(registry, name(), moduleDescriptor);
    }
}
