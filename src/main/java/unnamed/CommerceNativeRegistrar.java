/*
 * Registers the "CommerceNative" module: it binds ImNativeAdClient to its API interface name in a
 * module context, then AbstractModuleProtocol registers that context with a CommerceNativeModule
 * in the given registry.
 */
package unnamed;

public final class CommerceNativeRegistrar {
    public static final String getServiceName() {
        return "CommerceNative";
    }

    public static final void registerService(ModuleRegistry serviceRegistry) {
        ModuleContext.ModuleDescriptorBuilder contextBuilder = ModuleContext.newBuilder();
        contextBuilder.add(ImNativeAdClient.class,
                "com.huawei.interactivemedia.commerce.ads.nativead.api.IImNativeClient");
        ModuleContext moduleContext = contextBuilder.build();
        CommerceNativeModule adapterFactory = new CommerceNativeModule();

        AbstractModuleProtocol module =
                new AbstractModuleProtocol(adapterFactory, 5);
        module.register(serviceRegistry, getServiceName(), moduleContext);
    }
}
