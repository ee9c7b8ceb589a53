package com.huawei.hmf.md.bootstrap;

import com.huawei.interactivemedia.commerce.jssdk.CommerceJssdkDefine;
import com.huawei.interactivemedia.commerce.jssdk.api.IImAdJsSdk;
import com.huawei.interactivemedia.commerce.jssdk.impl.ImAdJsSdk;

import unnamed.AbstractModuleProtocol;
import unnamed.ModuleContext;
import unnamed.ModuleRegistry;

/**
 * 启动类
 */
public final class CommerceJssdkModuleBootstrap {

    /**
     * 模块名称
     */
    public static final String name() {
        // Must match the name returned by CommerceJssdkRegistry.getModuleName().
        return "CommerceJssdk";
    }

    /**
     * 模块注册的服务和协议
     * @param registry 模块注册表
     */
    public static final void register(ModuleRegistry registry) {
        ModuleContext.ModuleDescriptorBuilder moduleContextBuilder = ModuleContext.newBuilder();
        moduleContextBuilder.addService(ImAdJsSdk.class, IImAdJsSdk.class.getName());
        ModuleContext moduleDescriptor = moduleContextBuilder.build();
        new AbstractModuleProtocol(new CommerceJssdkDefine(), 5).load(registry, name(), moduleDescriptor);
    }
}
