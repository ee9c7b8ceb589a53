/*
 * Registers one service module named "CommercePromotion": it binds PromotionImpl to an interface
 * name in a ModuleContext, then installs that context through a ModuleProtocol onto the given
 * registry.
 */
package unnamed;

public final class CommercePromotionModule {
    public final static String getModuleName() {
        String moduleName = "CommercePromotion";
        return moduleName;
    }

    public final static void registerPromotionService(final ModuleRegistry $this$registerPromotionService) {
        ModuleContext.Builder descriptorBuilder = ModuleContext.builder();
        descriptorBuilder.add(PromotionImpl.class, "com.huawei.interactivemedia.commerce.promotion.api.IImPromotion");
        final ModuleContext context = descriptorBuilder.build();
        DefaultModule module = new DefaultModule();
        new ModuleProtocol(module, 5).install($this$registerPromotionService, getModuleName(), context);
    }

}
