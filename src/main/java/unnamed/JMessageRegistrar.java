/*
 * Registers the "jmessage" module: EventHub and JsEventQueue are bound to their API interface
 * names in a module context. AbstractModuleProtocol then registers that context with a
 * StartupModule in the given registry.
 */
package unnamed;

public final class JMessageRegistrar {
    public static final String getServiceName() {
        return "jmessage";
    }

    public static final void registerService(ModuleRegistry serviceRegistry) {
        ModuleContext.ModuleDescriptorBuilder contextBuilder = ModuleContext.newBuilder();
        contextBuilder.add(EventHub.class,
                "com.huawei.jmessage.api.EventSourceManager");
        contextBuilder.add(JsEventQueue.class,
                "com.huawei.jmessage.api.EventQueue");
        ModuleContext moduleContext = contextBuilder.build();
        StartupModule administrator = new StartupModule();

        AbstractModuleProtocol module =
                new AbstractModuleProtocol(administrator, 5);
        module.register(serviceRegistry, getServiceName(), moduleContext);
    }
}
