package unnamed;

/**
 * Registers the ads service (module "CommerceAds", key "IImCommerceAd").
 */
public final class CommerceAdsRegistrar {
    public static final String getServiceName() {
        return "CommerceAds";
    }

    public static final void registerService(ModuleRegistry serviceRegistry) {
        ModuleContext.ModuleDescriptorBuilder contextBuilder = ModuleContext.newBuilder();
        contextBuilder.add(ImCommerceAdClient.class, "com.huawei.interactivemedia.commerce.ads.api.IImCommerceAd");
        new AbstractModuleProtocol(new CommerceAdsModule(), 5).register(serviceRegistry, getServiceName(),
                contextBuilder.build());
    }
}
