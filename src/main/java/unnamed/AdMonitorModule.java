/*
 * Registers a module named CommerceAdMonitor: it binds AdMonitorTracker to an interface name in a
 * module context, then bootstraps an AdMonitorDefinition into the given registry with that
 * context.
 */
package unnamed;

public final class AdMonitorModule {
    public static final String getModuleName() {
        return "CommerceAdMonitor";
    }

    public static final void register(ModuleRegistry registry) {
        ModuleContext.Builder builder = ModuleContext.builder();
        builder.bind(AdMonitorTracker.class,
                "com.huawei.interactivemedia.commerce.admonitor.api.IAdMonitor");
        ModuleContext extra = builder.build();
        AdMonitorDefinition origin = new AdMonitorDefinition();
        new ModuleBootstrap(origin, 5).bootstrap(registry, getModuleName(), extra);
    }
}
