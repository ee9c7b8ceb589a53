package com.huawei.hmf.md.bootstrap;

import com.huawei.detailpage.ColumnPageActivity;
import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.H5WebViewActivity;

import unnamed.AbstractModuleProtocol;
import unnamed.DetailPageInit;
import unnamed.DetailPageModule;
import unnamed.DetailPageService;
import unnamed.ModuleContext;
import unnamed.ModuleRegistry;

/**
 * 启动类
 */
public final class DetailPageModuleBootstrap {

    /**
     * 模块名称
     */
    public static final String name() {
        // Must match the name returned by DetailPageRegistry.getModuleName().
        return "DetailPage";
    }

    /**
     * 模块注册的服务和协议
     * @param registry 模块注册表
     */
    public static final void register(ModuleRegistry registry) {
        ModuleContext.ModuleDescriptorBuilder moduleContextBuilder = ModuleContext.newBuilder();
        moduleContextBuilder.addService(DetailPageInit.class, DetailPageService.class.getName());
        // The pages are found by the alias they declare (RouteAlias), which is also their key.
        moduleContextBuilder.addService(DetailPageActivity.class, "detailPageActivity");
        moduleContextBuilder.addService(ColumnPageActivity.class, "columnPageActivity");
        moduleContextBuilder.addService(H5WebViewActivity.class, "h5WebViewActivity");
        ModuleContext moduleDescriptor = moduleContextBuilder.build();
        new AbstractModuleProtocol(new DetailPageModule(), 5).load(registry, name(), moduleDescriptor);
    }
}
