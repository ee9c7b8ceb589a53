package unnamed;

/**
 * Registers the configuration module of the commerce SDK (module "CommerceConfig").
 */
public final class CommerceConfigRegistrar {
    public static final String getServiceName() {
        return "CommerceConfig";
    }

    public static final void registerService(ModuleRegistry serviceRegistry) {
        new AbstractModuleProtocol(new CommerceConfigModule(), 5).register(serviceRegistry, getServiceName(),
                ModuleContext.newBuilder().build());
    }
}
