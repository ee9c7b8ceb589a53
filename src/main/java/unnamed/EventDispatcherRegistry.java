/*
 * Builds a module descriptor that binds EventDispatcher and MagazineKeyguardManager to interface
 * names, then loads it into a given registry under the name returned by getDispatcherName.
 */
package unnamed;

public final class EventDispatcherRegistry {

    public static final String getDispatcherName() {
        return "EventDispatcher";
    }

    /**
     * Both modules are added before build() is called. A new BaseAppInitializer and the value 5
     * are passed to the protocol, which then loads the built context.
     */
    public static final void registerDispatcher(ModuleRegistry registry) {
        ModuleContext.ModuleDescriptorBuilder builder = ModuleContext.builder();
        builder.addModule(EventDispatcher.class, "com.huawei.magazine.schemedispatcher.api.IEventDispatcher");
        builder.addModule(MagazineKeyguardManager.class, "com.huawei.magazine.schemedispatcher.api.IMagazineKeyguardManager");
        ModuleContext moduleContext = builder.build();
        BaseAppInitializer initializer = new BaseAppInitializer();
        new AbstractModuleProtocol(initializer, 5).load(registry, getDispatcherName(), moduleContext);
    }
}
